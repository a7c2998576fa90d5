// Stand-in for WorkManager's Data (androidx.work.Data): getString().
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    /**
     * This is an open, mutable map, unlike the library's immutable Data.
     */
    public final Map<String, Object> values = new HashMap<>();

    public String getString(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }
}
