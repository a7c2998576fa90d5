package loader;

import java.util.HashMap;

/** The mediated loads running, by registry key; registering one starts it. */
public final class LoaderRegistry {
    public static LoaderRegistry instance;

    public final HashMap<String, LoaderCallback> loads = new HashMap<>();

    /** Starts the load; kind 1 is an interstitial, 2 a banner. */
    public void register(String key, int kind, LoaderCallback callback) {
        loads.put(key, callback);
        callback.run();
    }

    public void unregister(String key) {
        loads.remove(key);
    }
}
