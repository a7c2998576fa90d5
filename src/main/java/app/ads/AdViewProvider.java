package app.ads;

import util.DisplayUtils;

/** Creates ad views for a given size. */
public abstract class AdViewProvider {
  /** Creates the ad for the given size. */
  public abstract app.result.AdResult createView(int width, int height);
  /**
   * Returns a size category for the given width and height. 3 is the smallest category while 1
   * is the biggest.
   */
  public static int sizeCategory(int width, int height) {
    // Zero in either dimension is the smallest category.
    if (width == 0 || height == 0) {
      return 3;
    }
    // Width alone decides category 1. Category 2 needs both sides at least 50dp, so 120x40dp gives
    // 3.
    if (width >= DisplayUtils.dpToPx(200.0f)) {
      return 1;
    } else if (width >= DisplayUtils.dpToPx(50.0f) && height >= DisplayUtils.dpToPx(50.0f)) {
      return 2;
    } else {
      return 3;
    }
  }
}
