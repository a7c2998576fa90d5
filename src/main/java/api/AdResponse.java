package api;

import java.io.Serializable;
import java.util.Objects;

/** An ad id: the number the app was given for one placement, marked as a banner or interstitial id. */
public final class AdResponse implements Serializable {
    public final Integer id;
    public final boolean banner;
    public final boolean interstitial;

    public AdResponse(int id, boolean banner, boolean interstitial) {
        this.id = id;
        this.banner = banner;
        this.interstitial = interstitial;
    }

    public static AdResponse interstitial(int id) {
        return new AdResponse(id, false, true);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdResponse && id.equals(((AdResponse) other).id)
            && banner == ((AdResponse) other).banner && interstitial == ((AdResponse) other).interstitial;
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
