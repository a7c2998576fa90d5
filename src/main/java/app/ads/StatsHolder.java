package app.ads;

/** Holds the SDK's one {@link Stats}. */
public final class StatsHolder {
    public static final Stats stats = new Stats();

    private StatsHolder() {
    }
}
