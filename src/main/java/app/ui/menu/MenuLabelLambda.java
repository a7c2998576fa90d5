/*
 * Composes a menu item's text. Each invoke either skips its group or passes the stored label to
 * Surfaces.text, always with the same fixed arguments.
 */
package app.ui.menu;

import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import surfaces.Surfaces;
import androidx.compose.ui.Modifier;

/** A menu item's text (kinds 4 to 6, one per item). */
public final class MenuLabelLambda extends Lambda implements Function2 {
    public final String label;
    public final int kind;

    public MenuLabelLambda(String label, int kind) {
        super(2);
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UiComposer composer = (UiComposer) p1;
        // This is the same skip rule as the icon content: flags & 0xb == 2 together with a
        // skipping composer ends the group without emitting the text.
        if ((((Number) p2).intValue() & 0xb) == 2 && composer.isSkipping()) {
            composer.skipToEnd();
        } else {
            Surfaces.text(label, 16, false, Modifier.Companion, composer);
        }
        return Unit.INSTANCE;
    }
}
