package app.ads;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The alert sliders shown at the bottom of activities. The first slider slides in; once that
 * animation ends, later ones appear at once.
 */
public abstract class SliderManager {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static ArrayList<WeakReference<View>> sliders;
    public static boolean animate = true;

    /** A background of the given colour that turns to the pressed colour while pressed. */
    public static Drawable createBackground(int color, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[0], new ColorDrawable(color));
        return background;
    }

    /** Takes every slider out of its activity. */
    public static void removeAll() {
        if (sliders == null) {
            return;
        }
        for (WeakReference<View> ref : sliders) {
            View slider = ref.get();
            if (slider != null && slider.getParent() instanceof ViewGroup) {
                ((ViewGroup) slider.getParent()).removeView(slider);
            }
        }
        sliders = null;
    }
}
