package util;

import java.util.concurrent.CountDownLatch;

/**
 * Experiment bits of this install: seed is the stored seed ("expbits"), slotValues the per-slot values derived
 * from it. ready is released by the SDK init once both are filled.
 */
public final class ExperimentBits {
    public static volatile long seed;
    public static final CountDownLatch ready = new CountDownLatch(1);
    public static volatile long[] slotValues;
}
