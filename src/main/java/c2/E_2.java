package c2;

import android.content.Context;

import common.AppConfig;
import common.Prefs;
import common.PrefsEditor;
import common.Storage;
import util.DisplayUtils;

/**
 * Where the host app was installed from: d is the installer package (null when unknown). b keeps
 * it in the main store under "installer" the first time it runs (task.TaskRunner kind 27).
 */
public final class E_2 {
    private static E_2 current;
    public final String d;
    public final Once b = new Once(this::save);

    private E_2(String installer) {
        this.d = installer;
    }

    public static synchronized E_2 a() {
        if (current == null) {
            Context context = DisplayUtils.getAppContext();
            String installer;
            try {
                installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            } catch (IllegalArgumentException ex) {
                installer = null;
            }
            current = new E_2(installer);
        }
        return current;
    }

    private void save() {
        Prefs prefs = Storage.prefsOf(AppConfig.instance.storage);
        if (d != null && !d.equals(prefs.getString("installer", null))) {
            AppConfig.apply(new PrefsEditor(prefs).putString("installer", d));
        }
    }
}
