package ads;

import android.app.Activity;
import android.util.Log;

import consentinfo.ConsentInfo;

/** Told when the consent information was updated: keeps it in AdsState once it is ready. */
public final class ConsentCallback {
    public final ConsentInfo consentInfo;
    public final Activity activity;

    public ConsentCallback(ConsentInfo consentInfo, Activity activity) {
        this.consentInfo = consentInfo;
        this.activity = activity;
    }

    public final void onConsentInfoUpdated() {
        Log.d("TAG", "consent status " + consentInfo.getConsentStatus() + ", privacy options " + consentInfo.getPrivacyOptions());
        if (consentInfo.isReady()) {
            AdsState.consentInfo = consentInfo;
        }
    }
}
