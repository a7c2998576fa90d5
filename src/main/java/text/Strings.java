package text;

/** Text helpers for log messages. */
public final class Strings {
  private Strings() {
  }

  /** The short name of a class name: "a.b.Adapter" gives "Adapter"; null gives "null". */
  public static String describe(String className) {
    if (className == null) {
      return "null";
    }
    return className.substring(className.lastIndexOf('.') + 1);
  }
}
