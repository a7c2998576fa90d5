package app.ads;

import util.DisplayUtils;

/** How much a design drawn for a fixed size is scaled to fit its slot. */
public final class ScaleFactor {
    /** Pixels added to every converted length. */
    public final int extra;
    public float scale = 1.0f;

    public ScaleFactor(int extra) {
        this.extra = extra;
    }

    /** A design length in dp as pixels at this scale, e.g. 50dp at density 2 and scale 1.5: 150. */
    public int toPixels(float dp) {
        return Math.round(dp * DisplayUtils.density * scale) + extra;
    }
}
