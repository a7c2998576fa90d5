package app.ads;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import util.DisplayUtils;

/** Reads the client parameters sent with every call. */
public final class SettingsReader {
    /** Version of the SDK's protocol, sent as "sdk". */
    public static final int SDK_VERSION = 1;

    /** App package, SDK version and language; with device also the OS level and device model. */
    public final Map<String, String> read(boolean device) {
        Context context = DisplayUtils.getAppContext();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pkg", context.getPackageName());
        params.put("sdk", String.valueOf(SDK_VERSION));
        params.put("lang", Locale.getDefault().getLanguage());
        if (device) {
            params.put("os", String.valueOf(Build.VERSION.SDK_INT));
            params.put("model", String.valueOf(Build.MODEL));
        }
        return params;
    }
}
