// Stand-in for Play services' AdvertisingIdClient (used by task.TaskRunner kind 18):
// getAdvertisingIdInfo() asks the advertising-id service stand-in. Info is the advertising id and
// the limit flag.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
    public static final class Info {
        public final String id;
        public final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        return AdvertisingIdService.query(context);
    }
}
