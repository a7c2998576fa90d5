// Stand-in for androidx.profileinstaller's internal delayed-write runnable (an AAR; its real name is
// not known): hands the profile write to ProfileInstallerInitializer.writeProfile, which here only
// counts it.
package androidx.profileinstaller;

import android.content.Context;

/**
 * The profile write that app.translation.TaskRunner schedules 5 to 6 s after start: kind 0 hands
 * it to a background thread, any other kind writes on the calling thread.
 */
public final class DelayedProfileTask implements Runnable {
    public final Context context;
    public final int kind;

    public DelayedProfileTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            Thread thread = new Thread(new DelayedProfileTask(context, 1), "profile-writer");
            thread.setDaemon(true);
            thread.start();
        } else {
            ProfileInstallerInitializer.writeProfile(context);
        }
    }
}
