// Stands in for Jetpack Compose Material 3's Icon, under the machine-made name the compiled menu code
// uses: the vector drawn as a plain 24 dp shape in its colour.
package D;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import S.q_2;

import composition.UiComposer;

import f0.f_2;

import surfaces.Surfaces;

public final class b0_2 {
    private b0_2() {
    }

    /** defaultMask bit 8: no tint given, the icon's own colour is used. */
    public static void a(f_2 icon, String contentDescription, q_2 modifier, long tint, UiComposer composer, int changed, int defaultMask) {
        composer.startGroup(-126890956);
        ImageView view = new ImageView(composer.context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(icon.round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        shape.setColor((defaultMask & 8) != 0 ? icon.color : (int) tint);
        int size = Surfaces.dp(view, 24);
        shape.setSize(size, size);
        view.setImageDrawable(shape);
        modifier.applyTo(view);
        view.setContentDescription(contentDescription);
        composer.emit(view);
        composer.endGroup();
    }
}
