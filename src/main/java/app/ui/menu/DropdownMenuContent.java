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
 * Menu body with up to three items: the first only when expanded is true, the second only when
 * hasSecondary is true, the third always.
 */
public final class DropdownMenuContent extends Lambda implements Function3 {
    public final boolean expanded;
    public final MutableState expandedState;
    public final Function0 onDismiss;
    public final boolean hasSecondary;
    public final MutableState secondaryExpandedState;
    public final String primaryLabel;
    public final ImageVector primaryIcon;
    public final String secondaryLabel;
    public final Context context;
    public final String secondaryText;
    public final ImageVector secondaryIcon;
    public final String tertiaryLabel;
    public final ImageVector tertiaryIcon;

    public DropdownMenuContent(boolean expanded, MutableState expandedState, Function0 onDismiss, boolean hasSecondary, MutableState secondaryExpandedState, String primaryLabel, ImageVector primaryIcon, String secondaryLabel, Context context, String secondaryText, ImageVector secondaryIcon, String tertiaryLabel, ImageVector tertiaryIcon) {
        super(3);
        this.expanded = expanded;
        this.expandedState = expandedState;
        this.onDismiss = onDismiss;
        this.hasSecondary = hasSecondary;
        this.secondaryExpandedState = secondaryExpandedState;
        this.primaryLabel = primaryLabel;
        this.primaryIcon = primaryIcon;
        this.secondaryLabel = secondaryLabel;
        this.context = context;
        this.secondaryText = secondaryText;
        this.secondaryIcon = secondaryIcon;
        this.tertiaryLabel = tertiaryLabel;
        this.tertiaryIcon = tertiaryIcon;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ColumnScope $this$DropdownMenu = (ColumnScope) obj;
        UiComposer composer = (UiComposer) obj2;
        int changedFlags = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter($this$DropdownMenu, "$this$DropdownMenu");
        // Holds only when bit 0x10 is set and bits 0x01 and 0x40 are clear: 0x10 or 0x12 passes,
        // 0x11 or 0x50 fails.
        if ((changedFlags & 0x51) == 16 && composer.isSkipping()) {
            composer.skipToEnd();
        } else {
            // Each startGroup call here is matched by exactly one endGroup() on every path, including when
            // the guarded item is skipped. Keep the pairs together when moving a branch.
            composer.startGroup(-1171964030);
            Object empty = Composer.Companion.Empty;
            MutableState expandedState = this.expandedState;
            if (this.expanded) {
                String primaryLabelValue = this.primaryLabel;
                StoredLambda primaryText = LambdaFactory.remember(2117833616, new MenuLabelLambda(primaryLabelValue, 4), composer);
                composer.startGroup(-1171963957);
                Function0 onDismiss = this.onDismiss;
                // Bitwise | runs both f calls on every pass; || would skip the second whenever the
                // first returned true.
                boolean changed = composer.hasChanged(expandedState) | composer.hasChanged(onDismiss);
                Object remembered = composer.rememberedValue();
                // A new MenuItemClickLambda is built only when a dependency changed or the slot still holds the
                // empty marker Composer.Companion.Empty. Otherwise the stored one is reused.
                if (changed || remembered == empty) {
                    remembered = new MenuItemClickLambda(onDismiss, 6, expandedState);
                    composer.updateRememberedValue(remembered);
                }
                Function0 onDismissAction = (Function0) remembered;
                composer.endGroup();
                // The label string also serves as the icon description.
                AndroidMenu_androidKt.DropdownMenuItem(primaryText, onDismissAction, null, LambdaFactory.remember(-1923162413, new MenuIconLambda(this.primaryIcon, primaryLabelValue, 0), composer), null, false, null, null, null, composer, 3078);
            }
            composer.endGroup();
            composer.startGroup(-1171963473);
            if (this.hasSecondary) {
                String secondaryLabelValue = this.secondaryLabel;
                // This click handler is built anew on each pass rather than stored like the other
                // two.
                AndroidMenu_androidKt.DropdownMenuItem(LambdaFactory.remember(-1924862329, new MenuLabelLambda(secondaryLabelValue, 5), composer), new ShareClickLambda(this.context, this.secondaryText, expandedState, 1), null, LambdaFactory.remember(1623356682, new MenuIconLambda(this.secondaryIcon, secondaryLabelValue, 1), composer), null, false, null, null, null, composer, 3078);
            }
            composer.endGroup();
            String tertiaryLabelValue = this.tertiaryLabel;
            StoredLambda tertiaryText = LambdaFactory.remember(-436925515, new MenuLabelLambda(tertiaryLabelValue, 6), composer);
            composer.startGroup(-1171962874);
            MutableState secondaryExpandedState = this.secondaryExpandedState;
            boolean changed = composer.hasChanged(expandedState) | composer.hasChanged(secondaryExpandedState);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == empty) {
                remembered = new MenuItemClickLambda(expandedState, 7, secondaryExpandedState);
                composer.updateRememberedValue(remembered);
            }
            Function0 onDismissAction2 = (Function0) remembered;
            composer.endGroup();
            AndroidMenu_androidKt.DropdownMenuItem(tertiaryText, onDismissAction2, null, LambdaFactory.remember(2059271864, new MenuIconLambda(this.tertiaryIcon, tertiaryLabelValue, 2), composer), null, false, null, null, null, composer, 3078);
        }
        return Unit.INSTANCE;
    }
}
