/*
 * Holds one shared TimedValue whose time is Long.MIN_VALUE, set once when the class loads.
 */
package app.ads;

public abstract class MinTimestamp {
  public static final TimedValue minimum;

  static {
    TimedValue value = new TimedValue(0);
    value.time = Long.MIN_VALUE;
    minimum = value;
  }
}
