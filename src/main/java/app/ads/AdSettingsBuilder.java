package app.ads;

/** Builder for AdSettings. */
public final class AdSettingsBuilder {
  /**
   * Volatile, so a listener set on one thread is visible to the thread that builds the settings.
   */
  public volatile api.AdInstance listener;
  public int width;
  public int height;
  public banners.BannerSize widthSize = banners.BannerSize.STANDARD;
  public banners.BannerSize heightSize = banners.BannerSize.STANDARD;
  public int offsetX;
  public int offsetY;
  public int padding;
  public api.AdId adId;
  public api.AdSource primaryAd;
  public api.AdSource secondaryAd;
  public boolean enabled;
  public String analyticsLabel;
}
