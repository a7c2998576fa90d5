/*
 * Immutable pair of an int value and a boolean flag.
 */
package app.ads;

public final class IntFlagPair {
  public final boolean flag;
  public final int value;

  public IntFlagPair(int intValue, boolean boolFlag) {
    this.value = intValue;
    this.flag = boolFlag;
  }
}
