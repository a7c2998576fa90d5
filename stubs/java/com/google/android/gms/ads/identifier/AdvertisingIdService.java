// Stand-in for the Play services advertising-id service on the device: answers with one random id
// made on the first query and kept for the process (the device's id, whatever the context), or
// throws IOException while "unavailable" is set (Play services missing or not answering), as the
// real binder call does.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class AdvertisingIdService {
    public static volatile boolean unavailable;
    public static volatile boolean limitAdTracking;
    public static volatile int calls;
    private static String id;

    public static synchronized AdvertisingIdClient.Info query(Context context) throws IOException {
        calls++;
        if (unavailable) throw new IOException("advertising id service not available");
        if (id == null) id = UUID.randomUUID().toString();
        return new AdvertisingIdClient.Info(id, limitAdTracking);
    }
}
