/*
 * Builds a two-state button background from two rounded, stroked shapes that share stroke and
 * radius and differ only in fill colour.
 */
package drawables;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** A rounded button background with a stroke, darker while pressed. */
public final class ButtonDrawable extends StateListDrawable {
    public ButtonDrawable(int strokeColor, int color, int pressedColor, int strokeWidth, float radius) {
        // The pressed state goes first because the empty state set below matches every state, and
        // a StateListDrawable uses the first match.
        addState(new int[]{android.R.attr.state_pressed}, shape(strokeColor, pressedColor, strokeWidth, radius));
        addState(new int[0], shape(strokeColor, color, strokeWidth, radius));
    }

    private static GradientDrawable shape(int strokeColor, int color, int strokeWidth, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setStroke(strokeWidth, strokeColor);
        shape.setCornerRadius(radius);
        return shape;
    }
}
