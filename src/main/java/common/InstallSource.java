package common;

import android.content.Context;

import util.DisplayUtils;
import util.Once;

/**
 * Where the host app was installed from: installer is the installer package (null when unknown). saveOnce keeps
 * it in the main store under "installer" the first time it runs (task.TaskRunner kind 27).
 */
public final class InstallSource {
    private static InstallSource current;
    public final String installer;
    public final Once saveOnce = new Once(this::save);

    private InstallSource(String installer) {
        this.installer = installer;
    }

    public static synchronized InstallSource get() {
        if (current == null) {
            Context context = DisplayUtils.getAppContext();
            String installer;
            try {
                installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            } catch (IllegalArgumentException ex) {
                installer = null;
            }
            current = new InstallSource(installer);
        }
        return current;
    }

    private void save() {
        Prefs prefs = Storage.prefsOf(AppConfig.instance.storage);
        if (installer != null && !installer.equals(prefs.getString("installer", null))) {
            AppConfig.apply(new PrefsEditor(prefs).putString("installer", installer));
        }
    }
}
