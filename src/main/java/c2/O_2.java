package c2;

import java.util.concurrent.CountDownLatch;

/**
 * Experiment bits of this install: a is the stored seed ("expbits"), c the per-slot values derived
 * from it. b is released by the SDK init once both are filled.
 */
public final class O_2 {
    public static volatile long a;
    public static final CountDownLatch b = new CountDownLatch(1);
    public static volatile long[] c;
}
