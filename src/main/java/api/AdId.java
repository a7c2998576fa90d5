package api;

import java.io.Serializable;
import java.util.Objects;

/** An ad id: the number the app was given for one placement, marked as a banner or interstitial id. */
public final class AdId implements Serializable {
    public final Integer id;
    public final boolean banner;
    public final boolean interstitial;

    public AdId(int id, boolean banner, boolean interstitial) {
        this.id = id;
        this.banner = banner;
        this.interstitial = interstitial;
    }

    public static AdId interstitial(int id) {
        return new AdId(id, false, true);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdId && id.equals(((AdId) other).id)
            && banner == ((AdId) other).banner && interstitial == ((AdId) other).interstitial;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, banner, interstitial);
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
