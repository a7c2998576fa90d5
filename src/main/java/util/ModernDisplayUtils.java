package util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** Platform helper: from API 28 handlers are async, so their messages skip sync barriers. */
public class ModernDisplayUtils extends ChannelDisplayUtils {
    @Override
    public Handler createAsyncHandler(Looper looper) {
        return Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(looper) : super.createAsyncHandler(looper);
    }
}
