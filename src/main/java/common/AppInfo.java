package common;

import android.content.pm.PackageManager;

import util.DisplayUtils;

/** Facts about the host app. */
public final class AppInfo {
    public static PackageManager packageManager() {
        return DisplayUtils.getAppContext().getPackageManager();
    }

    /** Keeps the app's install referrer in the main store when it changed. */
    public static void update(String referrer) {
        Prefs prefs = Storage.prefsOf(AppConfig.instance.storage);
        if (referrer != null && !referrer.equals(prefs.getString("install_referrer", null))) {
            PrefsEditor editor = new PrefsEditor(prefs);
            editor.putString("install_referrer", referrer);
            AppConfig.apply(editor);
        }
    }
}
