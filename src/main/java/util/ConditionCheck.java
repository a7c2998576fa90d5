package util;

import events.AdEventListener;

/** A precondition met once its listener has run (see AdEventListener kind 17). */
public final class ConditionCheck {
    public final AdEventListener listener;
    public volatile boolean satisfied;

    public ConditionCheck(AdEventListener listener) {
        this.listener = listener;
    }

    /** Runs the listener once, on the calling thread, then marks the check satisfied. */
    public final synchronized void await() {
        if (!satisfied) {
            listener.run();
            satisfied = true;
        }
    }
}
