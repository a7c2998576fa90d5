package anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Animates a view's margins from their current values to the given ones. */
public class MarginAnimator {
    /** Starts the margin animation on view; listener (may be null) hears when it ends. */
    public static void animateMargins(final View view, int left, int top, int right, int bottom,
            Animation.AnimationListener listener) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        final int l = params.leftMargin, t = params.topMargin, r = params.rightMargin, b = params.bottomMargin;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation transformation) {
                params.setMargins(l + Math.round((left - l) * time), t + Math.round((top - t) * time),
                    r + Math.round((right - r) * time), b + Math.round((bottom - b) * time));
                view.setLayoutParams(params);
            }
        };
        animation.setDuration(300L);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
