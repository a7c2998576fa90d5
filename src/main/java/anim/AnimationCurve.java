package anim;

import android.view.animation.Interpolator;

/** The easing of a margin animation: kind 0 eases in and out, others use the given one (linear if none). */
public final class AnimationCurve extends MarginAnimator implements Interpolator {
    public final int kind;
    public final Interpolator custom;

    public AnimationCurve(int kind, Interpolator custom) {
        this.kind = kind;
        this.custom = custom;
    }

    @Override
    public float getInterpolation(float input) {
        return kind == 0 ? (float) (1 - Math.cos(input * Math.PI)) / 2 : custom == null ? input : custom.getInterpolation(input);
    }
}
