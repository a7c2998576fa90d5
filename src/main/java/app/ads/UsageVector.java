package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * How the device's apps are used: earliestInstall the earliest install time of an app from a
 * store, installCount the count of store installs, weekInstallCount and monthInstallCount those of
 * the last 7 and 30 days, features extra counts (at most two are kept). -1 marks a count that is
 * not known. The stored keys keep their short names (pref_ola, pref_ac, pref_ac7, pref_ac30).
 */
public final class UsageVector {
    public final long earliestInstall;
    public final int installCount;
    public final int weekInstallCount;
    public final int monthInstallCount;
    public final int[] features;

    public UsageVector(long earliestInstall, int installCount, int weekInstallCount, int monthInstallCount, int[] features) {
        this.earliestInstall = earliestInstall;
        this.installCount = installCount;
        this.weekInstallCount = weekInstallCount;
        this.monthInstallCount = monthInstallCount;
        this.features = features;
    }

    /** Counts the installed packages through InstallStats (packages from the listed stores). */
    public static UsageVector collect(Context context) {
        PackageManager packageManager = context.getPackageManager();
        InstallStats stats = new InstallStats(Long.MAX_VALUE);
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            String installer;
            try {
                installer = packageManager.getInstallerPackageName(info.packageName);
            } catch (IllegalArgumentException ex) {
                installer = null;
            }
            stats.addPackage(info, installer);
        }
        long earliest = stats.earliestInstall == Long.MAX_VALUE ? 0L : stats.earliestInstall;
        return new UsageVector(earliest, stats.totalCount, stats.weekCount, stats.monthCount, stats.trustedCounts.clone());
    }
}
