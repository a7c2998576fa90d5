package api;

/** Where a banner slot takes its ad from (AdSettings.primaryAd/secondaryAd); none is set yet. */
public enum AdSource {
}
