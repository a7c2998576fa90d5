package cache;

import java.util.HashMap;

/**
 * The ads loaded for banners, shared by all banner views: results maps a CacheKey to its
 * CacheEntry, pending maps a key being loaded to the consumers waiting for it.
 */
public final class BannerCache {
    public static BannerCache instance;

    /** How long a loaded ad is kept, in minutes. */
    public final int lifetimeMinutes;
    public final HashMap results = new HashMap();
    public final HashMap pending = new HashMap();

    public BannerCache(int lifetimeMinutes) {
        this.lifetimeMinutes = lifetimeMinutes;
    }
}
