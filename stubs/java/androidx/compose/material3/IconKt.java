// Stands in for Jetpack Compose Material 3's Icon (IconKt): the vector drawn as a plain 24 dp shape in its colour.
package androidx.compose.material3;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.vector.ImageVector;

import composition.UiComposer;

import surfaces.Surfaces;

public final class IconKt {
    private IconKt() {
    }

    /** defaultMask bit 8: no tint given, the icon's own colour is used. */
    public static void Icon(ImageVector icon, String contentDescription, Modifier modifier, long tint, UiComposer composer, int changed, int defaultMask) {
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
