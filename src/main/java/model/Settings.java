package model;

/** Limits on loading and showing interstitials. Zero means no limit. */
public final class Settings {
  /** Least time between two interstitial loads. */
  public long minLoadIntervalMs;
  /** A preloaded interstitial older than this is not shown. */
  public long maxAgeMs;
}
