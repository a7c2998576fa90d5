/*
 * Holds a constant default value of zero, fixed in a static initializer.
 */
package app.ads;

public abstract class Defaults {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new ThreadLocal<>();
    }
}
