/*
 * Composes an icon button's content. Each invoke gets a composer and change flags, and either
 * skips its group or draws the stored icon with no content description.
 */
package app.ui.menu;

import androidx.compose.material3.IconKt;

import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/** An icon button's content (kinds 1 to 4, one per button): the icon, without a description. */
public final class ActionIconLambda extends Lambda implements Function2 {
    public final ImageVector icon;
    public final int kind;

    public ActionIconLambda(ImageVector icon, int kind) {
        super(2);
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UiComposer composer = (UiComposer) p1;
        // Skips only when the flags masked with 0xb equal exactly 2 and the composer allows
        // skipping. Any other flag value draws the icon again.
        if ((((Number) p2).intValue() & 0xb) == 2 && composer.isSkipping()) {
            composer.skipToEnd();
        } else {
            IconKt.Icon(icon, null, Modifier.Companion, 0L, composer, 48, 8);
        }
        return Unit.INSTANCE;
    }
}
