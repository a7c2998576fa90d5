package app.common;

/**
 * The SDK's enum values are kept as ints numbered from 1 (0 means none); switch maps are indexed by
 * the 0-based ordinal.
 */
public final class EventCodes {
    /** The ordinal of value v, v - 1; 0 (no value) throws. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("No value");
        }
        return value - 1;
    }
}
