// Stand-in for Play services' AdvertisingIdClient (machine-made name used by task.TaskRunner kind
// 18): a() is getAdvertisingIdInfo(), which asks the advertising-id service stand-in.
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdService;

import java.io.IOException;

public final class H1_2 {
    public static Q2.H_2 a(Context context) throws IOException {
        return AdvertisingIdService.query(context);
    }
}
