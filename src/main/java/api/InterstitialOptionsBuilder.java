package api;

/** What the app sets before building app.ads.InterstitialOptions. */
public class InterstitialOptionsBuilder {
  public String customAnalytics;
  public ScreenType screenType;
  public AdId adId;
}
