// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// kind 0 keeps only positive numbers.
package com.google.android.gms.internal.ads;

import java.util.function.Predicate;

public final class ys implements Predicate<Object> {
    public final int kind;

    public ys(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        return value instanceof Number && ((Number) value).longValue() > 0;
    }
}
