package app.ads;

import android.util.Log;

import java.io.Serializable;

import util.DisplayUtils;

/**
 * Immutable. Changing the analytics goes through the copy constructor.
 */
public final class InterstitialOptions implements Serializable {
  // Custom analytics, which contains the custom analytics set by the app in InterstitialOptions,
  // plus the preload reason appended to it.
  public final String customAnalytics;
  // 1: SMART, 2: MORE_APPS, 3: SINGLE_APP
  public final int type;
  // 1: SMART, 2: LIGHT, 3: DARK
  public final int theme;
  public final api.ScreenType screenType;
  public final api.AdId adId;

  public InterstitialOptions(api.InterstitialOptionsBuilder builder) {
    // A null builder gives default options.
    if (builder == null) {
      builder = new api.InterstitialOptionsBuilder();
    }
    this.customAnalytics = builder.customAnalytics;
    // Type and theme are always 1 (SMART) here, whatever the builder holds.
    this.type = 1;
    this.theme = 1;
    this.screenType = builder.screenType;
    this.adId = builder.adId;
  }

  /** Returns the given ad id, or null if it was not an interstitial id. */
  public static api.AdId checkAdId(api.AdId adId) {
    // Null passes through unchanged. A non-interstitial id is reported on screen and in the log,
    // then dropped.
    if (adId == null || adId.interstitial) {
      return adId;
    } else {
      String errorMessage = "Ad id '" + adId + "' is not an interstitial id. Using no ad id "
          + "instead.";
      DisplayUtils.warn(errorMessage);
      Log.e("AppBrain", errorMessage);
      return null;
    }
  }

  /** Copy constructor, replacing the custom analytics. */
  public InterstitialOptions(InterstitialOptions other, String customAnalytics) {
    this.customAnalytics = customAnalytics;
    type = other.type;
    theme = other.theme;
    screenType = other.screenType;
    adId = other.adId;
  }

  @Override
  public String toString() {
    // Unknown codes print as "null" rather than failing.
    String typeName = type == 1 ? "SMART" :
        type == 2 ? "MORE_APPS" :
            type == 3 ? "SINGLE_APP" : "null";
    String themeName = theme == 1 ? "SMART" :
        theme == 2 ? "LIGHT" :
            theme == 3 ? "DARK" : "null";
    return "InterstitialOptions" +
        "{customAnalytics='" + customAnalytics + '\'' +
        ", type=" + typeName +
        ", theme=" + themeName +
        ", screenType=" + screenType +
        ", adId=" + adId +
        '}';
  }
}
