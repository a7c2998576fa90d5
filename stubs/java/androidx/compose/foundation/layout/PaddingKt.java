// Stands in for Jetpack Compose foundation's padding modifier (PaddingKt): padding(modifier, insets) pads
// by the insets.
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

import scopes.ContentInsets;

public final class PaddingKt {
    private PaddingKt() {
    }

    public static Modifier padding(Modifier modifier, ContentInsets insets) {
        int[] p = modifier.paddingDp;
        return new Modifier(modifier.fill, new int[] {p[0] + insets.start, p[1] + insets.top, p[2] + insets.end, p[3] + insets.bottom});
    }
}
