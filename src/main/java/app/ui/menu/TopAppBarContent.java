/*
 * Builds the content row of a top app bar: up to four icon buttons for navigation and three
 * actions, then a dropdown menu and an overflow button. While dialogShown holds true, an about
 * dialog follows. menuExpanded and dialogShown are passed by reference to the DropdownMenuContent
 * built here, so handlers inside the menu and those in this row wrap the same state objects. Each
 * click handler in this row is kept in a composer slot and rebuilt only when the callback or state
 * it wraps changes, while the menu content object is built anew on each pass.
 */
package app.ui.menu;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.AndroidMenu_androidKt;

import androidx.compose.runtime.MutableState;

import androidx.compose.ui.Modifier;

import android.content.Context;

import composables.LambdaFactory;
import composables.StoredLambda;

import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.unit.DpKt;

/**
 * App bar body: up to four icon buttons, a dropdown menu offset from the display width, an
 * overflow button, and a dialog shown while dialogShown is true.
 */
public final class TopAppBarContent extends Lambda implements Function3 {
    /**
     * Navigation and the three actions each take an icon, a click callback and a flag, in that
     * order, matching the constructor's argument groups.
     */
    public final ImageVector navigationIcon;
    public final Function0 onNavigationClick;
    public final boolean hasNavigation;
    public final ImageVector actionIcon1;
    public final Function0 onAction1;
    public final boolean hasAction1;
    public final ImageVector actionIcon2;
    public final Function0 onAction2;
    public final boolean hasAction2;
    public final ImageVector actionIcon3;
    public final Function0 onAction3;
    public final boolean hasAction3;
    public final Context context;
    public final MutableState menuExpanded;
    public final MutableState dialogShown;
    public final String title;
    public final String subtitle;
    /**
     * The fields from hasNewItem to aboutIcon, together with context, menuExpanded and
     * dialogShown, are passed unchanged to DropdownMenuContent.
     */
    public final boolean hasNewItem;
    public final Function0 onNewClick;
    public final boolean hasShareItem;
    public final String newLabel;
    public final ImageVector newIcon;
    public final String shareLabel;
    public final String shareText;
    public final ImageVector shareIcon;
    public final String aboutLabel;
    public final ImageVector aboutIcon;
    /**
     * overflowIcon and overflowLabel feed only the overflow button's MenuIconLambda, with the
     * label serving as the icon's description.
     */
    public final ImageVector overflowIcon;
    public final String overflowLabel;

    /**
     * Stores all twenty-nine values unchecked; super(3) declares the arity matching invoke's
     * receiver, composer and flags arguments.
     */
    public TopAppBarContent(ImageVector navigationIcon, Function0 onNavigationClick, boolean hasNavigation, ImageVector actionIcon1, Function0 onAction1, boolean hasAction1, ImageVector actionIcon2, Function0 onAction2, boolean hasAction2, ImageVector actionIcon3, Function0 onAction3, boolean hasAction3, Context context, MutableState menuExpanded, MutableState dialogShown, String title, String subtitle, boolean hasNewItem, Function0 onNewClick, boolean hasShareItem, String newLabel, ImageVector newIcon, String shareLabel, String shareText, ImageVector shareIcon, String aboutLabel, ImageVector aboutIcon, ImageVector overflowIcon, String overflowLabel) {
        super(3);
        this.navigationIcon = navigationIcon;
        this.onNavigationClick = onNavigationClick;
        this.hasNavigation = hasNavigation;
        this.actionIcon1 = actionIcon1;
        this.onAction1 = onAction1;
        this.hasAction1 = hasAction1;
        this.actionIcon2 = actionIcon2;
        this.onAction2 = onAction2;
        this.hasAction2 = hasAction2;
        this.actionIcon3 = actionIcon3;
        this.onAction3 = onAction3;
        this.hasAction3 = hasAction3;
        this.context = context;
        this.menuExpanded = menuExpanded;
        this.dialogShown = dialogShown;
        this.title = title;
        this.subtitle = subtitle;
        this.hasNewItem = hasNewItem;
        this.onNewClick = onNewClick;
        this.hasShareItem = hasShareItem;
        this.newLabel = newLabel;
        this.newIcon = newIcon;
        this.shareLabel = shareLabel;
        this.shareText = shareText;
        this.shareIcon = shareIcon;
        this.aboutLabel = aboutLabel;
        this.aboutIcon = aboutIcon;
        this.overflowIcon = overflowIcon;
        this.overflowLabel = overflowLabel;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScope $this$TopAppBar = (RowScope) obj;
        UiComposer composer = (UiComposer) obj2;
        int changedFlags = ((Number) obj3).intValue();
        // A null receiver throws here, before any group is opened.
        Intrinsics.checkNotNullParameter($this$TopAppBar, "$this$TopAppBar");
        // Holds only when bit 0x10 of changedFlags is set and bits 0x01 and 0x40 are clear. For example, 0x10
        // passes and 0x11 fails.
        if ((changedFlags & 0x51) == 16 && composer.isSkipping()) {
            composer.skipToEnd();
        } else {
            // Every startGroup call below has exactly one endGroup() on every path. The outer ones sit
            // outside the if, so they match whether or not the button is drawn.
            composer.startGroup(-1041100845);
            // icons equal to the placeholder vector get no button
            boolean isPlaceholder = Intrinsics.areEqual(this.navigationIcon, AppIcons.placeholder());
            // Read once and compared by identity against every remembered slot below, so a slot
            // holding this marker is treated as never filled.
            Object empty = Composer.Companion.Empty;
            // Visibility depends only on the icon. hasNavigation is handed to IconButtonKt.IconButton and never
            // hides the button.
            if (!isPlaceholder) {
                // The inner group holds only the remembered click handler, so the icon lambda and
                // the IconButton call sit outside it, in the outer group.
                composer.startGroup(-1041100743);
                Function0 onClick = this.onNavigationClick;
                boolean changed = composer.hasChanged(onClick);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    // ActionClickLambda kinds 3 to 6 go to navigation and actions one to three,
                    // and ActionIconLambda kinds 1 to 4 follow the same order.
                    remembered = new ActionClickLambda(onClick, 3);
                    composer.updateRememberedValue(remembered);
                }
                Function0 navigationClick = (Function0) remembered;
                composer.endGroup();
                StoredLambda iconContent = LambdaFactory.remember(1332441586, new ActionIconLambda(this.navigationIcon, 1), composer);
                IconButtonKt.IconButton(navigationClick, null, this.hasNavigation, null, null, iconContent, composer, 196608, 26);
            }
            composer.endGroup();
            composer.startGroup(-1041100575);
            // Actions one to three repeat the navigation pattern with their own group keys, so the
            // order of the four blocks fixes the order of the buttons in the row.
            if (!Intrinsics.areEqual(this.actionIcon1, AppIcons.placeholder())) {
                composer.startGroup(-1041100473);
                Function0 onAction1 = this.onAction1;
                boolean changed = composer.hasChanged(onAction1);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    remembered = new ActionClickLambda(onAction1, 4);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action1Click = (Function0) remembered;
                composer.endGroup();
                StoredLambda iconContent = LambdaFactory.remember(-1473087333, new ActionIconLambda(this.actionIcon1, 2), composer);
                IconButtonKt.IconButton(action1Click, null, this.hasAction1, null, null, iconContent, composer, 196608, 26);
            }
            composer.endGroup();
            composer.startGroup(-1041100305);
            if (!Intrinsics.areEqual(this.actionIcon2, AppIcons.placeholder())) {
                composer.startGroup(-1041100203);
                Function0 onAction2 = this.onAction2;
                boolean changed = composer.hasChanged(onAction2);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    remembered = new ActionClickLambda(onAction2, 5);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action2Click = (Function0) remembered;
                composer.endGroup();
                StoredLambda iconContent = LambdaFactory.remember(-112617094, new ActionIconLambda(this.actionIcon2, 3), composer);
                IconButtonKt.IconButton(action2Click, null, this.hasAction2, null, null, iconContent, composer, 196608, 26);
            }
            composer.endGroup();
            composer.startGroup(-1041100035);
            if (!Intrinsics.areEqual(this.actionIcon3, AppIcons.placeholder())) {
                composer.startGroup(-1041099933);
                Function0 onAction3 = this.onAction3;
                boolean changed = composer.hasChanged(onAction3);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    remembered = new ActionClickLambda(onAction3, 6);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action3Click = (Function0) remembered;
                composer.endGroup();
                StoredLambda iconContent = LambdaFactory.remember(1247853145, new ActionIconLambda(this.actionIcon3, 4), composer);
                IconButtonKt.IconButton(action3Click, null, this.hasAction3, null, null, iconContent, composer, 196608, 26);
            }
            composer.endGroup();
            MutableState menuExpanded = this.menuExpanded;
            // The unboxing cast throws if the state holds null or a non-Boolean, so menuExpanded
            // must always hold a Boolean.
            boolean expanded = (Boolean) menuExpanded.getValue();
            Context context = this.context;
            // The x offset is the display width in pixels taken as a number, and the vertical
            // offset is zero; a 1080-pixel-wide display gives DpOffset(1080, 0).
            long offset = DpKt.DpOffset(context.getResources().getDisplayMetrics().widthPixels, 0);
            composer.startGroup(-1041099602);
            // The dismiss handler and the overflow handler both wrap menuExpanded but use
            // StateClickLambda kinds 3 and 1, and each has its own group and slot.
            boolean changedMenu = composer.hasChanged(menuExpanded);
            Object rememberedDismiss = composer.rememberedValue();
            if (changedMenu || rememberedDismiss == empty) {
                rememberedDismiss = new StateClickLambda(menuExpanded, 3);
                composer.updateRememberedValue(rememberedDismiss);
            }
            Function0 onDismissRequest = (Function0) rememberedDismiss;
            composer.endGroup();
            // The menu reads expanded as it stood at the start of this pass. The
            // DropdownMenuContent passed as its content is built anew each time this line runs and
            // is handed to LambdaFactory.remember.
            AndroidMenu_androidKt.DropdownMenu(expanded, onDismissRequest, null, offset, null, null, null, 0L, 0.0F, 0.0F, null,
                    LambdaFactory.remember(-1076388891, new DropdownMenuContent(this.hasNewItem, this.menuExpanded, this.onNewClick, this.hasShareItem, this.dialogShown, this.newLabel, this.newIcon, this.shareLabel, this.context, this.shareText, this.shareIcon, this.aboutLabel, this.aboutIcon), composer), composer, 0, 48);
            // The overflow button is emitted after the menu and the action buttons, so it comes
            // last among the buttons in the row's order.
            composer.startGroup(-1041097930);
            boolean changedOverflow = composer.hasChanged(menuExpanded);
            Object rememberedOverflow = composer.rememberedValue();
            if (changedOverflow || rememberedOverflow == empty) {
                rememberedOverflow = new StateClickLambda(menuExpanded, 1);
                composer.updateRememberedValue(rememberedOverflow);
            }
            Function0 overflowClick = (Function0) rememberedOverflow;
            composer.endGroup();
            // wrapContentSize is applied only to this button; the navigation and action buttons
            // get a null modifier.
            Modifier modifier = SizeKt.wrapContentSize(Modifier.Companion, null, 3);
            // This button always gets false as its third argument. Its handler wraps menuExpanded,
            // not dialogShown.
            IconButtonKt.IconButton(overflowClick, modifier, false, null, null, LambdaFactory.remember(-1900233555, new MenuIconLambda(this.overflowIcon, this.overflowLabel, 3), composer), composer, 196656, 28);
            MutableState dialogShown = this.dialogShown;
            // The dialog is composed only while dialogShown holds true, and its dismiss
            // handler wraps that same state.
            if ((Boolean) dialogShown.getValue()) {
                // Unlike the button blocks, this group opens inside the if, so no group is started
                // on passes where the dialog is hidden.
                composer.startGroup(-1041097456);
                boolean changedDialog = composer.hasChanged(dialogShown);
                Object rememberedDialog = composer.rememberedValue();
                if (changedDialog || rememberedDialog == empty) {
                    rememberedDialog = new StateClickLambda(dialogShown, 2);
                    composer.updateRememberedValue(rememberedDialog);
                }
                Function0 onDialogDismiss = (Function0) rememberedDialog;
                composer.endGroup();
                // Title and subtitle are used only in this call, so they matter only while the
                // dialog is shown.
                AppIcons.aboutDialog(onDialogDismiss, null, this.title, this.subtitle, null, composer, 0);
            }
        }
        // Both the skipped and the drawn path return Unit.INSTANCE, as Function3 requires an
        // Object result.
        return Unit.INSTANCE;
    }
}
