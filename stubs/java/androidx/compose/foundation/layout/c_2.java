// Stands in for Jetpack Compose foundation's size modifiers (SizeKt), under the machine-made name the
// compiled screen uses: c is fillMaxSize(), l(modifier, align, mask) is wrapContentSize().
package androidx.compose.foundation.layout;

import S.q_2;

public final class c_2 {
    public static final q_2 c = new q_2(true, new int[4]);

    private c_2() {
    }

    public static q_2 l(q_2 modifier, Object align, int defaultMask) {
        return new q_2(false, modifier.paddingDp);
    }
}
