/*
 * Delivers one ad event to the listener registered under an id. The event code is mapped through
 * EventActionMap to an action, and the shown and clicked flags keep onCreated and onClicked to one
 * call each. After a close or a failure, the listener is removed from EventRegistry. Unknown ids
 * are only logged.
 */
package app.ads;

import app.common.EventCodes;
import events.AdEventListener;
import util.DisplayUtils;

public final class EventDispatchTask implements Runnable {
  public final int eventType;
  public final int listenerId;

  public EventDispatchTask(int eventCode, int listenerId) {
    this.eventType = eventCode;
    this.listenerId = listenerId;
  }

  @Override
  public void run() {
    ListenerState entry = (ListenerState) EventRegistry.listeners.get(listenerId);
    if (entry == null) {
      String label;
      // The label is used only for the log line; codes outside 1 to 4 print "null".
      switch (eventType) {
        default:
          label = "null";
          break;
        case 1:
          label = "CREATED";
          break;
        case 2:
          label = "CREATION_FAILED";
          break;
        case 3:
          label = "DISMISSED";
          break;
        case 4:
          label = "AD_CLICKED";
          break;
      }

      DisplayUtils.log("Event listener ID unknown: " + label + " id " + listenerId);
    } else {
      try {
        AdEventListener listener = entry.listener;
        switch (EventActionMap.actions[EventCodes.ordinal(eventType)]) {
          case 1:
            if (!entry.shown) {
              entry.shown = true;
              listener.onCreated();
            }
            break;
          case 2:
            // The listener is told to close if it was shown, and fail(2) otherwise. The finally
            // removes it from the registry even if the listener throws.
            try {
              if (entry.shown) {
                listener.close(entry.clicked);
              } else {
                listener.fail(2);
              }
            } finally {
              EventRegistry.listeners.remove(listenerId);
            }
            break;
          case 3:
            if (!entry.clicked) {
              entry.clicked = true;
              listener.onClicked();
            }
            break;
          // This action closes without checking shown, and also removes the listener afterwards.
          case 4:
            try {
              listener.close(entry.clicked);
            } finally {
              EventRegistry.listeners.remove(listenerId);
            }
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }
}
