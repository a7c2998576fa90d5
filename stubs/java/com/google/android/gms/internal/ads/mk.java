// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// kind 3 turns milliseconds into seconds, kind 4 a number into its text.
package com.google.android.gms.internal.ads;

import java.util.function.Function;

public final class mk implements Function<Object, Object> {
    public final int kind;

    public mk(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return kind == 3 ? (Object) (((Number) value).longValue() / 1000L) : String.valueOf(value);
    }
}
