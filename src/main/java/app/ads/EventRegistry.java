package app.ads;

import android.util.SparseArray;

import events.AdEventListener;
import util.DeviceUtils;

/**
 * Listeners of the ad screens by id. A screen gets the id as its "aid" argument and reports its
 * events here; they reach the listener on the main thread.
 */
public final class EventRegistry {
  /** ListenerState by id; touched on the main thread only. */
  public static final SparseArray listeners = new SparseArray();
  public static int lastId;

  private EventRegistry() {
  }

  /** @return the new id, or -1 for no listener. */
  public static int register(AdEventListener listener) {
    if (listener == null) {
      return -1;
    }
    lastId++;
    listeners.put(lastId, new ListenerState(listener));
    return lastId;
  }

  /** Codes: 1 CREATED, 2 CREATION_FAILED, 3 DISMISSED, 4 AD_CLICKED. */
  public static void report(int listenerId, int eventCode) {
    DeviceUtils.post(new EventDispatchTask(eventCode, listenerId));
  }
}
