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
        final int fromLeft = params.leftMargin, fromTop = params.topMargin, fromRight = params.rightMargin, fromBottom = params.bottomMargin;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation transformation) {
                params.setMargins(fromLeft + Math.round((left - fromLeft) * time), fromTop + Math.round((top - fromTop) * time),
                    fromRight + Math.round((right - fromRight) * time), fromBottom + Math.round((bottom - fromBottom) * time));
                view.setLayoutParams(params);
            }
        };
        animation.setDuration(300L);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
