package util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Small list and lifecycle helpers: copyUnderLock copies a listener list under its lock so it can be run
 * without holding it; countFreshStart counts creations that did not restore a saved state.
 */
public final class LifecycleHelpers {
    public static volatile int freshStarts;

    public static ArrayList copyUnderLock(Object list) {
        synchronized (list) {
            return new ArrayList((Collection) list);
        }
    }

    public static void countFreshStart() {
        freshStarts++;
    }
}
