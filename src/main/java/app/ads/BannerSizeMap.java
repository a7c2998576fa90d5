package app.ads;

import banners.BannerSize;

/** Maps banner size ordinals to the cases of the size switches in BannerController. */
public abstract class BannerSizeMap {
    /**
     * Ordinals without an entry stay 0, which the size switches send to their default case.
     */
    public static final int[] SIZE_CASES = new int[BannerSize.values().length];

    static {
        try {
            SIZE_CASES[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SIZE_CASES[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SIZE_CASES[3] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
