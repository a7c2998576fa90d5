package app.ads;

import app.common.EventCodes;

/**
 * EventDispatchTask's action for each event, indexed by EventCodes.ordinal(event): events 1
 * CREATED, 2 CREATION_FAILED, 3 DISMISSED and 4 AD_CLICKED give actions 1 (created), 2 (closed or
 * failed), 4 (closed) and 3 (clicked).
 */
public final class EventActionMap {
  public static final int[] actions;

  static {
    int[] events = {1, 2, 3, 4};
    int[] eventActions = {1, 2, 4, 3};
    int size = 0;
    for (int event : events) {
      size = Math.max(size, EventCodes.ordinal(event) + 1);
    }
    actions = new int[size];
    for (int i = 0; i < events.length; i++) {
      actions[EventCodes.ordinal(events[i])] = eventActions[i];
    }
  }

  private EventActionMap() {
  }
}
