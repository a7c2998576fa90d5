package consentinfo;

import app.ads.AdBannerHolder;

/**
 * The app's consent information: whether an update was requested and, once a server answer was
 * parsed, its consent status (1 unknown .. 8, as AdBannerHolder.parseJson stores it) and its
 * privacy-options requirement (1 unknown, 2 required, 3 not required).
 */
public final class ConsentInfo {
    public final Object lock = new Object();
    public final ConsentComponents components;
    public boolean requested;
    private int consentStatus;
    private int privacyOptions;

    public ConsentInfo(ConsentComponents components) {
        this.components = components;
    }

    public final void update(AdBannerHolder response) {
        synchronized (lock) {
            consentStatus = response.consentStatus;
            privacyOptions = response.privacyOptions;
        }
    }

    /** True once a server answer was taken. */
    public final boolean isReady() {
        synchronized (lock) {
            return consentStatus != 0;
        }
    }

    public final int getConsentStatus() {
        synchronized (lock) {
            return consentStatus;
        }
    }

    public final int getPrivacyOptions() {
        synchronized (lock) {
            return privacyOptions;
        }
    }
}
