package requests;

import java.util.Locale;

/** What a consent update asks for: the device's region, from its locale. */
public final class ConsentRequest {
    public final String region() {
        return Locale.getDefault().getCountry();
    }
}
