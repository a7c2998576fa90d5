// Stand-in for androidx.profileinstaller's internal Handler28Impl (an AAR): the async main-looper
// handler that app.translation.TaskRunner's profile kind posts the delayed profile write to (API 28+).
package profile;

import android.os.Handler;
import android.os.Looper;

/** Handlers whose messages are not held back by sync barriers (API 28+). */
public final class AsyncHandlers {
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
