package api;

/** How an interstitial screen is laid out. */
public enum ScreenType {
  FULLSCREEN,
  DIALOG
}
