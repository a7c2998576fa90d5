/*
 * A LinkedHashMap that drops its eldest entry after an insert once the size passes a limit: 32 in
 * mode 0 and 100 in every other mode. The three-argument constructor sets mode 2 and passes
 * accessOrder on to the map.
 */
package app.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache extends LinkedHashMap {
    public final int mode;

    public LruCache(int mode) {
        super();
        this.mode = mode;
    }

    public LruCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.mode = 2;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        switch (mode) {
            case 0:
                return size() > 32;
            case 1:
                return size() > 100;
        }
        return size() > 100;
    }
}
