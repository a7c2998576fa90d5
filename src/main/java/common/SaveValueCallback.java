package common;

import android.content.Context;

import app.ads.UsageVector;
import util.DisplayUtils;
import util.ResultCallback;

/**
 * Receives a value for the SDK. Kind 2 refreshes an expired usage-vector cache (task.TaskRunner
 * kind 24): it is handed the old vector, collects a fresh one and saves it with the current time.
 * Any other kind keeps the value in the main store under the key it was made with (kind 28 hands
 * it the WebView user agent).
 */
public final class SaveValueCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public SaveValueCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        if (kind == 2) {
            Context context = DisplayUtils.getAppContext();
            AppConfig.executor.execute(() -> ((LocalCache) target).save(UsageVector.collect(context)));
            return;
        }
        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(AppConfig.instance.storage));
        editor.putString((String) target, (String) value);
        AppConfig.apply(editor);
    }
}
