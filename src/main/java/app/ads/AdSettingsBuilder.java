/*
 * Mutable holder of banner settings that AdSettings copies in its constructor; both sizes default
 * to STANDARD, and the listener field is volatile.
 */
package app.ads;

/** Builder for AdSettings. */
public final class AdSettingsBuilder {
  public volatile api.AdInstance listener;
  public int titleIndex;
  public int subtitleIndex;
  public banners.BannerSize widthSize = banners.BannerSize.STANDARD;
  public banners.BannerSize heightSize = banners.BannerSize.STANDARD;
  public int schemeIndex;
  public int templateIndex;
  public int padding;
  public api.AdId adId;
  public api.AdSource primaryAd;
  public api.AdSource secondaryAd;
  public boolean enabled;
  public String analyticsLabel;
}
