package format;

/** Names of the InterstitialBuilder states for log messages. */
public final class Formatter {
  private static final String[] STATES = {"IDLE", "PRELOADING", "PRELOADED", "PRELOAD_SCHEDULED",
      "SHOWING_PRELOADED", "SHOWING", "SHOWING_PRELOAD_PENDING"};

  private Formatter() {
  }

  public static String stateName(int state) {
    return state >= 1 && state <= STATES.length ? STATES[state - 1] : "null";
  }
}
