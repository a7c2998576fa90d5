package ads;

import consentinfo.ConsentInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/** Process-wide ad state: whether ads init was launched, and the consent information once ready. */
public final class AdsState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static volatile ConsentInfo consentInfo;

    private AdsState() {
    }
}
