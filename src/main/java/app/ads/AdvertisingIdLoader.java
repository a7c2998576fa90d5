package app.ads;

import android.content.ContentResolver;
import android.provider.Settings;

import java.util.concurrent.CountDownLatch;

import util.DisplayUtils;

/**
 * Loads the advertising id once in the background (task.TaskRunner kind 18): info is the
 * answer (null when none), latch is released when it is known.
 */
public final class AdvertisingIdLoader {
    public volatile Q2.H_2 info;
    public final CountDownLatch latch = new CountDownLatch(1);

    /** Fallback when Play services does not answer: the id some devices keep in secure settings. */
    public static Q2.H_2 fromSecureSettings() {
        ContentResolver resolver = DisplayUtils.getAppContext().getContentResolver();
        String id = Settings.Secure.getString(resolver, "advertising_id");
        if (id == null) {
            return null;
        }
        return new Q2.H_2(id, Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0);
    }
}
