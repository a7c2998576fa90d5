package app.ads;

import model.AdSource;

/** A request to open an ad screen: its options, where it came from and the clicked placement. */
public final class ScreenRequest {
    public final InterstitialOptions options;
    public final AdSource source;
    public int placement;
    public boolean fromClick;

    public ScreenRequest(InterstitialOptions options, AdSource source) {
        this.options = options;
        this.source = source;
    }
}
