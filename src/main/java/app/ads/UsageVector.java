package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * How the device's apps are used: ola the earliest install time of an app from a store, ac the
 * count of store installs, ac7 and ac30 those of the last 7 and 30 days, features extra counts
 * (at most two are kept). -1 marks a count that is not known.
 */
public final class UsageVector {
    public final long ola;
    public final int ac;
    public final int ac7;
    public final int ac30;
    public final int[] features;

    public UsageVector(long ola, int ac, int ac7, int ac30, int[] features) {
        this.ola = ola;
        this.ac = ac;
        this.ac7 = ac7;
        this.ac30 = ac30;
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
