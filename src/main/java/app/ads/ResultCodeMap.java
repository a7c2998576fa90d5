package app.ads;

/**
 * Cases of the size switches of AdResultFactory and AdViewFactory by size category ordinal
 * (category - 1): 1 the configured design, 2 the one for small slots, 3 none.
 */
public final class ResultCodeMap {
    public static final int[] codes = {1, 2, 3};

    private ResultCodeMap() {
    }
}
