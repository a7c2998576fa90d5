// Stand-in for androidx.profileinstaller's ProfileInstallerInitializer (an AAR): create() posts the
// delayed profile write as app.translation.TaskRunner's default kind; writeProfile() only counts
// the writes (no ART profile exists here).
package androidx.profileinstaller;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import app.translation.TaskRunner;

public class ProfileInstallerInitializer {
    public static final AtomicInteger writes = new AtomicInteger();

    public void create(Context context) {
        new TaskRunner(this, 5, context).run();
    }

    public static void writeProfile(Context context) {
        writes.incrementAndGet();
    }
}
