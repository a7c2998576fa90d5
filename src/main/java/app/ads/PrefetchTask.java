/*
 * Runs one small background action on a string value, chosen by kind. Kind 0 looks up each
 * comma-separated host name and discards the results, and kind 1 passes the value to
 * AppInfo.update. Any other kind stores the value in preferences under 'prefixed_instance_id_key'
 * and commits.
 */
package app.ads;

import common.AppConfig;
import common.AppInfo;
import common.Prefs;
import common.PrefsEditor;
import common.Storage;

import java.net.InetAddress;

public final class PrefetchTask implements Runnable {
    public final int kind;
    public final String value;

    public PrefetchTask(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The list is split on commas with no trimming, so spaces around names stay part
                // of each lookup.
                String[] hostNames = this.value.split(",");
                for (String host : hostNames) {
                    try {
                        // Only the lookup is wanted: the address is discarded, and a failing host
                        // does not stop the others.
                        InetAddress.getByName(host);
                    } catch (Throwable ignored) {
                        // Resolution failures are ignored.
                    }
                }
                break;
            } case 1: {
                AppInfo.update(this.value);
                break;
            } default: {
                String prefix = this.value;
                Prefs prefs = Storage.prefsOf(AppConfig.instance.storage);
                PrefsEditor prefsEditor = new PrefsEditor(prefs);
                prefsEditor.putString("prefixed_instance_id_key", prefix);
                AppConfig.commit(prefsEditor);
                break;
            }
        }
    }
}
