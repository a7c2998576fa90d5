package util;

import events.AdEventListener;

/** A precondition met once its listener has run (see AdEventListener kind 17). */
public final class ConditionCheck {
    public final AdEventListener listener;
    public volatile boolean satisfied;
    private final Once once;

    public ConditionCheck(AdEventListener listener) {
        this.listener = listener;
        this.once = new Once(() -> {
            listener.run();
            satisfied = true;
        });
    }

    /** Runs the listener once, on the calling thread, then marks the check satisfied. */
    public final void await() {
        once.run();
    }
}
