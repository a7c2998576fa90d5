// Stands in for Jetpack Compose foundation's size modifiers (SizeKt): FillWholeMaxSize is fillMaxSize() of the
// empty modifier, wrapContentSize(modifier, align, mask) drops the fill.
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

public final class SizeKt {
    public static final Modifier FillWholeMaxSize = new Modifier(true, new int[4]);

    private SizeKt() {
    }

    public static Modifier wrapContentSize(Modifier modifier, Object align, int defaultMask) {
        return new Modifier(false, modifier.paddingDp);
    }
}
