package common;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's preference files, its background executor and its init state. */
public final class AppConfig {
    /** Background work of the SDK; threads are daemons so they never keep the process alive. */
    public static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "sdk-worker");
        thread.setDaemon(true);
        return thread;
    });
    public static final AppConfig instance = new AppConfig();

    /** Main store: ping, alert and experiment values. */
    public final Storage storage = new Storage("sdk_main");
    /** Remote settings sent with the ping answer (see app.ads.RemoteConfig). */
    public final Storage configPrefs = new Storage("sdk_config");
    /** Screen state, such as the offerwall's last cache clear. */
    public final Storage statePrefs = new Storage("sdk_state");
    /** Run once during init, after the experiment values are set. */
    public final ArrayList<Runnable> initListeners = new ArrayList<>();
    /** Run on the SDK thread once init is done. */
    public final ArrayList<Runnable> readyListeners = new ArrayList<>();
    /** Init state; 3 when init is done. */
    public volatile int state;

    public static void apply(PrefsEditor editor) {
        editor.apply();
    }

    public static void commit(PrefsEditor editor) {
        editor.commit();
    }
}
