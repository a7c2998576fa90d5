package app.ads;

import android.app.Activity;

import java.util.HashMap;

/**
 * A time value. Shared instances (MinTimestamp.minimum) also keep, per event type, the last time
 * reported and the activity it came from; request() answers the last time not before this value's.
 */
public final class TimedValue {
    public final int kind;
    public long time;
    private final HashMap<Integer, Long> lastTimes = new HashMap<>();
    private final HashMap<Integer, String> lastActivities = new HashMap<>();

    public TimedValue(int kind) {
        this.kind = kind;
    }

    public final synchronized void report(Activity activity, int type, TimedValue value) {
        lastTimes.put(type, value.time);
        lastActivities.put(type, activity.getClass().getName());
    }

    /**
     * The last time reported for the type by this activity, or this value's own time when there is
     * none or it is older.
     */
    public final synchronized long request(Activity activity, int type, Object token) {
        Long last = lastTimes.get(type);
        boolean sameActivity = activity.getClass().getName().equals(lastActivities.get(type));
        return last != null && sameActivity && last >= time ? last : time;
    }
}
