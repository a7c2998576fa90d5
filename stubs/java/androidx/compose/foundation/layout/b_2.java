// Stands in for Jetpack Compose foundation's padding modifier (PaddingKt), under the machine-made name
// the compiled screen uses: d(modifier, insets) pads by the insets.
package androidx.compose.foundation.layout;

import S.q_2;

import scopes.ContentInsets;

public final class b_2 {
    private b_2() {
    }

    public static q_2 d(q_2 modifier, ContentInsets insets) {
        int[] p = modifier.paddingDp;
        return new q_2(modifier.fill, new int[] {p[0] + insets.start, p[1] + insets.top, p[2] + insets.end, p[3] + insets.bottom});
    }
}
