package app.ads;

import java.util.Objects;

/** The ad id and analytics label a banner's cached ads are loaded for. */
public final class CacheKey {
    public final Integer adId;
    public final String label;

    public CacheKey(Integer adId, String label) {
        this.adId = adId;
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CacheKey && Objects.equals(adId, ((CacheKey) other).adId)
            && Objects.equals(label, ((CacheKey) other).label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adId, label);
    }
}
