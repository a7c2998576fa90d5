package app.ads;

import app.common.EventCodes;

/** Maps the ordinal of an alert's display mode (1 dialog, 2 slider, 3 notification, 4 web popup) to its case. */
public abstract class AlertDisplaySwitch {
    public static final int[] map;

    static {
        int size = 0;
        for (int mode = 1; mode <= 4; mode++) {
            size = Math.max(size, EventCodes.ordinal(mode) + 1);
        }
        map = new int[size];
        for (int mode = 1; mode <= 4; mode++) {
            map[EventCodes.ordinal(mode)] = mode;
        }
    }
}
