/*
 * Builds the body of a dropdown menu inside a ColumnScope by calling DropdownMenuItem for each
 * shown item, in the order new, share, about. TopAppBarContent constructs it from its own fields
 * and hands it to DropdownMenu as the menu content, so both classes work on the same menuExpanded
 * and dialogShown state objects. Each item pairs a MenuLabelLambda for its text with a
 * MenuIconLambda for its icon. The new and about items keep their click handlers in composer
 * slots.
 */
package app.ui.menu;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import composables.LambdaFactory;
import composables.StoredLambda;

import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.material3.AndroidMenu_androidKt;

/**
 * Menu body with up to three items: the new item only when hasNewItem is true, the share
 * item only when hasShareItem is true, the about item always.
 */
public final class DropdownMenuContent extends Lambda implements Function3 {
    /**
     * hasNewItem and hasShareItem gate the first two items; the about item has no flag.
     */
    public final boolean hasNewItem;
    /**
     * menuExpanded is shared by the click handlers of all three items, while dialogShown reaches
     * only the about item's handler.
     */
    public final MutableState menuExpanded;
    public final Function0 onNewClick;
    public final boolean hasShareItem;
    public final MutableState dialogShown;
    public final String newLabel;
    public final ImageVector newIcon;
    public final String shareLabel;
    public final Context context;
    public final String shareText;
    public final ImageVector shareIcon;
    public final String aboutLabel;
    public final ImageVector aboutIcon;

    /**
     * Stores all thirteen values unchecked; super(3) declares the arity that matches invoke's
     * receiver, composer and flags arguments. The argument order must match the call in
     * TopAppBarContent.
     */
    public DropdownMenuContent(boolean hasNewItem, MutableState menuExpanded, Function0 onNewClick, boolean hasShareItem, MutableState dialogShown, String newLabel, ImageVector newIcon, String shareLabel, Context context, String shareText, ImageVector shareIcon, String aboutLabel, ImageVector aboutIcon) {
        super(3);
        this.hasNewItem = hasNewItem;
        this.menuExpanded = menuExpanded;
        this.onNewClick = onNewClick;
        this.hasShareItem = hasShareItem;
        this.dialogShown = dialogShown;
        this.newLabel = newLabel;
        this.newIcon = newIcon;
        this.shareLabel = shareLabel;
        this.context = context;
        this.shareText = shareText;
        this.shareIcon = shareIcon;
        this.aboutLabel = aboutLabel;
        this.aboutIcon = aboutIcon;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ColumnScope $this$DropdownMenu = (ColumnScope) obj;
        UiComposer composer = (UiComposer) obj2;
        int changedFlags = ((Number) obj3).intValue();
        // A null receiver throws here, before any startGroup call, so no group is left open.
        Intrinsics.checkNotNullParameter($this$DropdownMenu, "$this$DropdownMenu");
        // The draw is skipped only when changedFlags masked by 0x51 equals 0x10 and the composer
        // reports skipping; for example 0x50 masks to 0x50 and always draws.
        if ((changedFlags & 0x51) == 16 && composer.isSkipping()) {
            composer.skipToEnd();
        } else {
            // Each startGroup call here is matched by exactly one endGroup() on every path, including when
            // the guarded item is skipped. Keep the pairs together when moving a branch.
            composer.startGroup(-1171964030);
            // Read once and compared by identity against each remembered slot value below.
            Object empty = Composer.Companion.Empty;
            MutableState menuExpanded = this.menuExpanded;
            if (this.hasNewItem) {
                String newLabelValue = this.newLabel;
                StoredLambda newText = LambdaFactory.remember(2117833616, new MenuLabelLambda(newLabelValue, 4), composer);
                composer.startGroup(-1171963957);
                Function0 onNewClick = this.onNewClick;
                // The non-short-circuit | runs both hasChanged calls on every pass, so the number
                // of calls never depends on the first result.
                boolean changed = composer.hasChanged(menuExpanded) | composer.hasChanged(onNewClick);
                Object remembered = composer.rememberedValue();
                // A new MenuItemClickLambda is built only when a dependency changed or the slot still holds the
                // empty marker Composer.Companion.Empty. Otherwise the stored one is reused.
                if (changed || remembered == empty) {
                    remembered = new MenuItemClickLambda(onNewClick, 6, menuExpanded);
                    composer.updateRememberedValue(remembered);
                }
                Function0 onNewItemClick = (Function0) remembered;
                composer.endGroup();
                // The icon content gets newLabelValue as its description, so the label text
                // doubles as the icon's description.
                AndroidMenu_androidKt.DropdownMenuItem(newText, onNewItemClick, null, LambdaFactory.remember(-1923162413, new MenuIconLambda(this.newIcon, newLabelValue, 0), composer), null, false, null, null, null, composer, 3078);
            }
            composer.endGroup();
            composer.startGroup(-1171963473);
            if (this.hasShareItem) {
                String shareLabelValue = this.shareLabel;
                // Unlike the other two items, the share click handler is a fresh ShareClickLambda
                // on every pass that reaches here and is not kept in a composer slot; it carries
                // context, shareText and menuExpanded.
                AndroidMenu_androidKt.DropdownMenuItem(LambdaFactory.remember(-1924862329, new MenuLabelLambda(shareLabelValue, 5), composer), new ShareClickLambda(this.context, this.shareText, menuExpanded, 1), null, LambdaFactory.remember(1623356682, new MenuIconLambda(this.shareIcon, shareLabelValue, 1), composer), null, false, null, null, null, composer, 3078);
            }
            composer.endGroup();
            String aboutLabelValue = this.aboutLabel;
            StoredLambda aboutText = LambdaFactory.remember(-436925515, new MenuLabelLambda(aboutLabelValue, 6), composer);
            composer.startGroup(-1171962874);
            MutableState dialogShown = this.dialogShown;
            boolean changed = composer.hasChanged(menuExpanded) | composer.hasChanged(dialogShown);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == empty) {
                // This handler is keyed on menuExpanded and dialogShown, the same two states it
                // wraps, while the new item's handler is keyed on menuExpanded and onNewClick.
                remembered = new MenuItemClickLambda(menuExpanded, 7, dialogShown);
                composer.updateRememberedValue(remembered);
            }
            Function0 onAboutItemClick = (Function0) remembered;
            composer.endGroup();
            AndroidMenu_androidKt.DropdownMenuItem(aboutText, onAboutItemClick, null, LambdaFactory.remember(2059271864, new MenuIconLambda(this.aboutIcon, aboutLabelValue, 2), composer), null, false, null, null, null, composer, 3078);
        }
        // Both the skip path and the draw path return Unit.INSTANCE, because Function3 requires an
        // Object result.
        return Unit.INSTANCE;
    }
}
