// Stands in for androidx.lifecycle:lifecycle-runtime's LifecycleRegistry (served only as an AAR).
// Lifecycle, its Event/State, LifecycleOwner and the observer adapters come from the served jar
// androidx.lifecycle:lifecycle-common.
package androidx.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds a lifecycle state and moves each observer through every event up or down to it. */
public class LifecycleRegistry extends Lifecycle {
    private final WeakReference<LifecycleOwner> owner;
    private final Map<Object, ObserverEntry> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = new WeakReference<>(owner);
    }

    /**
     * No main-thread check is made here, unlike the library's LifecycleRegistry, which throws when
     * it is called off the main thread.
     */
    public void handleLifecycleEvent(Event event) {
        moveTo(event.getTargetState());
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverEntry entry = new ObserverEntry(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, entry);
        entry.moveTo(state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    private void moveTo(State next) {
        // Moving straight from INITIALIZED to DESTROYED is quietly accepted here; the library
        // throws IllegalStateException, as the state must be at least CREATED first.
        if (state == next) {
            return;
        }
        state = next;
        for (ObserverEntry entry : new ArrayList<>(observers.values())) {
            if (observers.containsKey(entry.key)) {
                entry.moveTo(state);
            }
        }
        if (state == State.DESTROYED) {
            observers.clear();
        }
    }

    private final class ObserverEntry {
        final Object key;
        final LifecycleEventObserver observer;
        State state;

        ObserverEntry(LifecycleObserver observer, State state) {
            this.key = observer;
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = state;
        }

        void moveTo(State target) {
            LifecycleOwner lifecycleOwner = owner.get();
            while (lifecycleOwner != null && state != target && observers.get(key) == this) {
                Event event = state.compareTo(target) < 0 ? Event.upFrom(state) : Event.downFrom(state);
                if (event == null) {
                    return;
                }
                state = event.getTargetState();
                observer.onStateChanged(lifecycleOwner, event);
            }
        }
    }
}
