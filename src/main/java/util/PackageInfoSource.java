/*
 * Wraps a context so callers can look up ApplicationInfo by package name; from() is the same as
 * the constructor.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Reads package information through the context's PackageManager. */
public final class PackageInfoSource {

    public final Context context;

    public PackageInfoSource(Context context) {
        this.context = context;
    }

    public static PackageInfoSource from(Context context) {
        return new PackageInfoSource(context);
    }

    public final ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no installed package has that name; flags are passed
        // straight to PackageManager.
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
