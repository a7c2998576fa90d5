/*
 * Factory helpers that wrap drawables into state lists, so ad buttons change look while pressed.
 */
package graphics;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import drawables.ButtonDrawable;

/** Button backgrounds of the ad views. */
public final class Drawables {
    private Drawables() {
    }

    public static ButtonDrawable createButtonBackground(int strokeColor, int color, int pressedColor,
            int strokeWidth, float radius) {
        return new ButtonDrawable(strokeColor, color, pressedColor, strokeWidth, radius);
    }

    /** The drawable, with a translucent dark layer on top while pressed. */
    public static StateListDrawable createPressable(Drawable drawable) {
        // The same drawable instance is used in both states, so changes to its bounds or alpha
        // show in both.
        StateListDrawable states = new StateListDrawable();
        // Added before the empty state set, which matches any state and would otherwise hide the
        // pressed layer.
        states.addState(new int[]{android.R.attr.state_pressed},
            new LayerDrawable(new Drawable[]{drawable, new ColorDrawable(0x40000000)}));
        states.addState(new int[0], drawable);
        return states;
    }
}
