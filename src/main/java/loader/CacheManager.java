package loader;

import java.util.HashMap;

import mediation.MediatedBanner;

/** The mediated banners now shown, by cache key ("kind:adId"). */
public final class CacheManager {
    private static CacheManager instance;

    public final HashMap<String, MediatedBanner> entries = new HashMap<>();

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /** Kind 1 is an interstitial, 2 a banner; a null ad id has its own key. */
    public String buildKey(api.AdId adId, int kind) {
        return kind + ":" + (adId == null ? "none" : adId.toString());
    }

    public synchronized void put(String key, MediatedBanner holder) {
        entries.put(key, holder);
    }

    public synchronized void evict(String key) {
        entries.remove(key);
    }
}
