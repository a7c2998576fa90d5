package app.ads;

import content.ContentHolder;

/** The content, image, colours and slot size one ad item's view is built from. */
public final class AdViewSpec extends ScaleCalculator {
    public final ContentHolder content;
    public final String imageUrl;
    public final ColorScheme colors;

    public AdViewSpec(ContentHolder content, String imageUrl, ColorScheme colors, int width, int height) {
        super(width, height, colors);
        this.content = content;
        this.imageUrl = imageUrl;
        this.colors = colors;
    }

    /** The scale that fits a design of designWidth by designHeight dp into the slot. */
    public ScaleFactor scaleFor(int designWidth, int designHeight) {
        return computeScale(designWidth, designHeight);
    }
}
