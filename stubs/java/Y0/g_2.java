// Stand-in for androidx.tracing's Trace helper (machine-made name): a is its API-level marker.
package Y0;

public final class g_2 {
    public static final int a = android.os.Build.VERSION.SDK_INT;
}
