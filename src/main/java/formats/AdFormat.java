package formats;

/**
 * Ad formats by the number a mediation session carries (0 banner, 1 interstitial, 2 rewarded,
 * 3 native); unknown numbers give UNKNOWN.
 */
public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED, NATIVE, UNKNOWN;

    public static AdFormat of(int value) {
        AdFormat[] formats = values();
        return value >= 0 && value < formats.length - 1 ? formats[value] : UNKNOWN;
    }
}
