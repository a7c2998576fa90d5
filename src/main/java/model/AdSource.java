package model;

/** Why an ad screen was opened; sent to the screens as the "src" argument. */
public enum AdSource {
  BANNER(1),
  SKIPPED_INTERSTITIAL(2),
  DIRECT(3),
  USER_COMEBACK_INTERSTITIAL_EVENT(4),
  ACTIVITY_STARTED_INTERSTITIAL_EVENT(5),
  NO_PLAY_STORE(6);

  public final int value;

  AdSource(int value) {
    this.value = value;
  }

  /** Returns null for an unknown value, such as -1 for a missing argument. */
  public static AdSource fromValue(int value) {
    for (AdSource source : values()) {
      if (source.value == value) {
        return source;
      }
    }
    return null;
  }
}
