// Stands in for Jetpack Compose UI's Modifier: the few layout wishes the screen makes (fill the parent,
// wrap the content, padding in dp). Companion is the empty modifier (Modifier.Companion).
package androidx.compose.ui;

import android.view.View;
import android.view.ViewGroup;

public class Modifier {
    public static final Modifier Companion = new Modifier(false, new int[4]);
    public final boolean fill;
    public final int[] paddingDp;

    public Modifier(boolean fill, int[] paddingDp) {
        this.fill = fill;
        this.paddingDp = paddingDp;
    }

    /** Sizes and pads a view the way this modifier asks. */
    public void applyTo(View view) {
        int size = fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        float density = view.getResources().getDisplayMetrics().density;
        view.setPadding(Math.round(paddingDp[0] * density), Math.round(paddingDp[1] * density),
                Math.round(paddingDp[2] * density), Math.round(paddingDp[3] * density));
    }
}
