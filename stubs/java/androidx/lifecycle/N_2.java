// Stands in for androidx.lifecycle:lifecycle-runtime-ktx's lifecycle scope (LifecycleOwner's
// lifecycleScope, served only as an AAR and resting on kotlinx-coroutines) under the machine-made
// name MainScreenContent uses: work launched on it runs on the main thread until the lifecycle
// is destroyed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

/** g(owner) is the owner's one scope; dispatch runs work on the main thread while it is active. */
public final class N_2 implements LifecycleEventObserver {
    public final Lifecycle lifecycle;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean active = true;

    private N_2(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public static N_2 g(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        while (true) {
            N_2 existing = (N_2) lifecycle.getInternalScopeRef().get();
            if (existing != null) {
                return existing;
            }
            N_2 scope = new N_2(lifecycle);
            if (lifecycle.getInternalScopeRef().compareAndSet(null, scope)) {
                scope.register();
                return scope;
            }
        }
    }

    private void register() {
        Runnable observe = () -> {
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                lifecycle.addObserver(this);
            } else {
                active = false;
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observe.run();
        } else {
            main.post(observe);
        }
    }

    /** Runs the block at once on the main thread, posts it from other threads; nothing once destroyed. */
    public void dispatch(Runnable block) {
        if (!active) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.run();
        } else {
            main.post(() -> {
                if (active) {
                    block.run();
                }
            });
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
            active = false;
            lifecycle.removeObserver(this);
            main.removeCallbacksAndMessages(null);
        }
    }
}
