/*
 * Holds an immutable snapshot of a banner's settings, copied field by field from an
 * AdSettingsBuilder, and forwards release and visibility calls to the listener the builder
 * carried.
 */
package app.ads;

/** Settings of a banner. */
public final class AdSettings {
  public final api.AdInstance listener;
  public final int titleIndex;
  public final int subtitleIndex;
  public final banners.BannerSize widthSize;
  public final banners.BannerSize heightSize;
  public final int schemeIndex;
  public final int templateIndex;
  public final int padding;
  public final api.AdId adId;
  public final api.AdSource primaryAd;
  public final api.AdSource secondaryAd;
  public final boolean enabled;
  public final String analyticsLabel;

  /**
   * The fields are final and copied once, so later changes to the builder are not seen by this
   * object.
   */
  public AdSettings(AdSettingsBuilder builder) {
    listener = builder.listener;
    titleIndex = builder.titleIndex;
    subtitleIndex = builder.subtitleIndex;
    widthSize = builder.widthSize;
    heightSize = builder.heightSize;
    schemeIndex = builder.schemeIndex;
    templateIndex = builder.templateIndex;
    padding = builder.padding;
    adId = builder.adId;
    primaryAd = builder.primaryAd;
    secondaryAd = builder.secondaryAd;
    enabled = builder.enabled;
    analyticsLabel = builder.analyticsLabel;
  }

  /** Calls release on the listener, catching the throwable. */
  public void release() {
    // Both forwarding methods do nothing when no listener was set, and print any throwable from
    // the listener instead of passing it to the caller.
    if (listener != null) {
      api.AdInstance l = listener;
      try {
        l.release();
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

  /** Calls setVisible on listener, catching the throwable. */
  public void setVisible(boolean visible) {
    if (listener != null) {
      try {
        listener.setVisible(visible);
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }
}
