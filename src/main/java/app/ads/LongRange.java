/*
 * A mutable pair of long values, first and last, with no checks on them.
 */
package app.ads;

public final class LongRange {
    public long first;
    public long last;
}
