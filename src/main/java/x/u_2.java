package x;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Small list and lifecycle helpers: l copies a listener list under its lock so it can be run
 * without holding it; q counts creations that did not restore a saved state.
 */
public final class u_2 {
    public static volatile int freshStarts;

    public static ArrayList l(Object list) {
        synchronized (list) {
            return new ArrayList((Collection) list);
        }
    }

    public static void q() {
        freshStarts++;
    }
}
