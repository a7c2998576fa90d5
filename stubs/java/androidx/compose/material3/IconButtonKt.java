// Stands in for Jetpack Compose Material 3's IconButton (IconButtonKt): a 48 dp clickable box around its content.
package androidx.compose.material3;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.Modifier;

import composables.StoredLambda;

import composition.UiComposer;

import kotlin.jvm.functions.Function0;

import surfaces.Surfaces;

public final class IconButtonKt {
    private IconButtonKt() {
    }

    /** defaultMask bit 2: no modifier given; bit 4: no enabled given, the button is enabled. */
    public static void IconButton(Function0<?> onClick, Modifier modifier, boolean enabled, Object colors, Object interactionSource, StoredLambda content, UiComposer composer, int changed, int defaultMask) {
        composer.startGroup(1142693312);
        FrameLayout button = new FrameLayout(composer.context);
        int size = Surfaces.dp(button, 48);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setForegroundGravity(Gravity.CENTER);
        button.setEnabled((defaultMask & 4) != 0 || enabled);
        button.setClickable(true);
        button.setOnClickListener(v -> onClick.invoke());
        composer.emit(button);
        composer.inside(button, () -> content.invoke(composer, (changed >> 15) & 14));
        for (int i = 0; i < button.getChildCount(); i++) {
            button.getChildAt(i).setLayoutParams(new FrameLayout.LayoutParams(Surfaces.dp(button, 24), Surfaces.dp(button, 24), Gravity.CENTER));
        }
        composer.endGroup();
    }
}
