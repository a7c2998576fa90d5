package app.ads;

import android.view.View;

/** The texts, colours, size and click listener a text banner template is built from. */
public final class ArrowSpec extends ScaleCalculator {
    public final String title;
    public final String subtitle;
    public final ColorScheme scheme;
    public final View.OnClickListener clickListener;

    public ArrowSpec(String title, String subtitle, ColorScheme scheme, int width, int height,
            View.OnClickListener clickListener) {
        super(width, height, scheme);
        this.title = title;
        this.subtitle = subtitle;
        this.scheme = scheme;
        this.clickListener = clickListener;
    }
}
