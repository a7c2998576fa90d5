/*
 * Counts installed packages passed in one at a time through addPackage. Packages from either of
 * two installer packages add to a total, to counts of first installs within the last 30 and 7
 * days, and can lower the earliest first-install time of a non-system app. The cutoffs are fixed
 * when the object is built. Separately, any package whose name hash is in KnownHashes adds to
 * trustedCounts[0], whatever its installer.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class InstallStats {

    public static final HashSet installerPackages = new HashSet<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
    public long earliestInstall;
    public final int[] trustedCounts = new int[2];
    /**
     * Set at construction to 30 and 7 days before then, in milliseconds.
     */
    public final long monthCutoff, weekCutoff;
    public int totalCount, weekCount, monthCount;
    public final ArrayList packages = new ArrayList<>();

    public InstallStats(long initialEarliest) {
        earliestInstall = initialEarliest;
        monthCutoff = System.currentTimeMillis() - 1000L * 3600 * 24 * 30;
        weekCutoff = System.currentTimeMillis() - 1000L * 3600 * 24 * 7;
    }

    public final void addPackage(final PackageInfo packageInfo, final String installerPackageName) {
        if (installerPackages.contains(installerPackageName)) {
            totalCount++;
            final long installTime = packageInfo.firstInstallTime;
            packages.add(packageInfo);
            if (installTime > monthCutoff) {
                monthCount++;
            }
            if (installTime > weekCutoff) {
                weekCount++;
            }
            // Only times after 1199145600000 count. An earliestInstall at or below that value
            // counts as unset, so an initial 0 is replaced by the first later time from a
            // non-system app.
            if (installTime > 1199145600000L && (installTime < earliestInstall || earliestInstall <= 1199145600000L)) {
                final ApplicationInfo ai = packageInfo.applicationInfo;
                if (ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    earliestInstall = installTime;
                }
            }
        }
        if (KnownHashes.hashes.contains((int) DisplayUtils.hash(packageInfo.packageName))) {
            ++trustedCounts[0];
        }
    }
}
