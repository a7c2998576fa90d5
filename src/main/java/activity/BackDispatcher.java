package activity;

import android.window.OnBackInvokedDispatcher;

/**
 * The activity's back dispatcher. Back presses go to the fallback (the platform's own back
 * handling); from API 33 it keeps the platform invoker the activity hands it once created.
 */
public final class BackDispatcher {
    private final Runnable fallback;
    public OnBackInvokedDispatcher invoker;

    public BackDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void setInvoker(OnBackInvokedDispatcher invoker) {
        this.invoker = invoker;
    }

    public void onBackPressed() {
        fallback.run();
    }
}
