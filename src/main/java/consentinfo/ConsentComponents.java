package consentinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The consent client's parts for one app: the information (made on first use), the executor its
 * requests run on, and the consent server's address, a setting in the app's preferences.
 */
public final class ConsentComponents {
    public static final String PREFS = "kredit_consent";
    public static final String SERVER_KEY = "server";
    private static ConsentComponents instance;

    public final Context context;
    public final LazyProvider infoProvider;
    public final TaskExecutor executor = new TaskExecutor();

    private ConsentComponents(Context context) {
        this.context = context;
        this.infoProvider = new LazyProvider(this);
    }

    /** The parts for the context's application (one per process, or per test application). */
    public static synchronized ConsentComponents of(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentComponents(app);
        }
        return instance;
    }

    /** The server's base address (e.g. http://127.0.0.1:port), or null when none is set. */
    public final String serverAddress() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(SERVER_KEY, null);
    }
}
