// Stands in for AndroidX Lifecycle's lifecycle scope (LifecycleOwner's lifecycleScope,
// LifecycleCoroutineScopeImpl; the served lifecycle-common has it, but it rests on kotlinx-coroutines,
// which is not on the class path): work launched on it runs on the main thread until the lifecycle
// is destroyed.
package coroutines;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** of(owner) is the owner's one scope (lifecycleScope); dispatch runs work on the main thread while it is active. */
public final class LifecycleScope implements LifecycleEventObserver {
    public final Lifecycle lifecycle;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean active = true;

    private LifecycleScope(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public static LifecycleScope of(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        while (true) {
            LifecycleScope existing = (LifecycleScope) lifecycle.getInternalScopeRef().get();
            if (existing != null) {
                return existing;
            }
            LifecycleScope scope = new LifecycleScope(lifecycle);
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
