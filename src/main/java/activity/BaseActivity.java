package activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.translation.TaskRunner;

/**
 * The app's base activity: a lifecycle owner whose registry follows the activity's own callbacks,
 * with a back dispatcher that falls back to the platform's back handling.
 */
public class BaseActivity extends Activity implements LifecycleOwner {
    public static int instanceCount;

    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private BackDispatcher backDispatcher;

    public BaseActivity() {
        instanceCount++;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Made on first use. From API 33 the dispatcher is joined to the platform's back invoker once
     * the activity is created (TaskRunner kind 4), on the main thread.
     */
    public final BackDispatcher getBackDispatcher() {
        if (backDispatcher == null) {
            BackDispatcher dispatcher = new BackDispatcher(() -> super.onBackPressed());
            if (Build.VERSION.SDK_INT >= 33) {
                TaskRunner observe = new TaskRunner(this, 4, dispatcher);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    observe.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(observe);
                }
            }
            backDispatcher = dispatcher;
        }
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        getBackDispatcher().onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
