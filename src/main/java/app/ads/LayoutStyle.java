package app.ads;

/** The layouts of one ad item's view, by the value AdViewFactory switches on. */
public enum LayoutStyle {
    DARK_BANNER(0),
    GREEN_BANNER(1),
    IMAGE(2),
    SCHEME_BANNER(3),
    CARD(4);

    public final int value;

    LayoutStyle(int value) {
        this.value = value;
    }
}
