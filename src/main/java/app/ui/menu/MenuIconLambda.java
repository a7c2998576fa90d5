/*
 * Supplies icon content for the menu items in DropdownMenuContent, with kinds 0 to 2, and for the
 * overflow button in TopAppBarContent, with kind 3. invoke takes the composer and an Integer of
 * changed flags. It then either skips or draws the stored vector with its description through
 * IconKt.Icon, sized by wrapContentSize.
 */
package app.ui.menu;

import androidx.compose.material3.IconKt;

import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.foundation.layout.SizeKt;

/**
 * Passes icon and description to IconKt.Icon; callers build it with kind 0 to 3.
 */
public final class MenuIconLambda extends Lambda implements Function2 {
    /**
     * kind picks a switch branch, but all four branches, default included, run the same
     * statements, so any value such as 7 or -1 draws the same icon.
     */
    public final int kind;
    public final ImageVector icon;
    public final String description;

    /**
     * super(2) declares the arity matching invoke's composer and flags arguments; icon and
     * description are stored unchecked.
     */
    public MenuIconLambda(ImageVector icon, String description, int kind) {
        super(2);
        this.kind = kind;
        this.icon = icon;
        this.description = description;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        switch (this.kind) {
            case 0: {
                UiComposer $composer = (UiComposer) obj;
                changed = ((Number) obj2).intValue();
                // The skip holds only when changed masked by 0xb equals 0x2 and the composer
                // reports skipping. A changed value of 2 passes the mask, while 3 gives 3 ^ 2 = 1
                // and always draws.
                if (((changed & 0xb) ^ 0x2) == 0 && $composer.isSkipping()) {
                    $composer.skipToEnd();
                } else {
                    IconKt.Icon(this.icon, this.description, SizeKt.wrapContentSize(Modifier.Companion, null, 3), 0L, $composer, 384, 8);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                UiComposer $composer = (UiComposer) obj;
                changed = ((Number) obj2).intValue();
                if (((changed & 0xb) ^ 0x2) == 0 && $composer.isSkipping()) {
                    $composer.skipToEnd();
                } else {
                    IconKt.Icon(this.icon, this.description, SizeKt.wrapContentSize(Modifier.Companion, null, 3), 0L, $composer, 384, 8);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                UiComposer $composer = (UiComposer) obj;
                changed = ((Number) obj2).intValue();
                if (((changed & 0xb) ^ 0x2) == 0 && $composer.isSkipping()) {
                    $composer.skipToEnd();
                } else {
                    IconKt.Icon(this.icon, this.description, SizeKt.wrapContentSize(Modifier.Companion, null, 3), 0L, $composer, 384, 8);
                }
                return Unit.INSTANCE;
            }
            default: {
                UiComposer $composer = (UiComposer) obj;
                changed = ((Number) obj2).intValue();
                if (((changed & 0xb) ^ 0x2) == 0 && $composer.isSkipping()) {
                    $composer.skipToEnd();
                } else {
                    IconKt.Icon(this.icon, this.description, SizeKt.wrapContentSize(Modifier.Companion, null, 3), 0L, $composer, 384, 8);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
