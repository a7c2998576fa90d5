package app.ads;

/** One loaded value of the banner cache and when it stops being fresh (elapsedRealtime). */
public final class CacheEntry {
    public final Object value;
    public final long expiresAt;

    public CacheEntry(Object value, long expiresAt) {
        this.value = value;
        this.expiresAt = expiresAt;
    }
}
