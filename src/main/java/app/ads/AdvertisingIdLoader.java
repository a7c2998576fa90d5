package app.ads;

import android.content.ContentResolver;
import android.provider.Settings;

import java.util.concurrent.CountDownLatch;

import util.DisplayUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Loads the advertising id once in the background (task.TaskRunner kind 18): info is the
 * answer (null when none), latch is released when it is known.
 */
public final class AdvertisingIdLoader {
    public volatile AdvertisingIdClient.Info info;
    public final CountDownLatch latch = new CountDownLatch(1);

    /** Fallback when Play services does not answer: the id some devices keep in secure settings. */
    public static AdvertisingIdClient.Info fromSecureSettings() {
        ContentResolver resolver = DisplayUtils.getAppContext().getContentResolver();
        String id = Settings.Secure.getString(resolver, "advertising_id");
        if (id == null) {
            return null;
        }
        return new AdvertisingIdClient.Info(id, Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0);
    }
}
