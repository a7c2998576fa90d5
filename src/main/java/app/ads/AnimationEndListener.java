package app.ads;

import android.view.animation.Animation;

/** Sets SliderManager.animate to false when the animation ends. */
public final class AnimationEndListener implements Animation.AnimationListener {
  @Override
  public void onAnimationStart(Animation a) {
  }

  @Override
  public void onAnimationEnd(Animation a) {
    // Any animation ending with this listener clears the shared flag; start and repeat change
    // nothing.
    SliderManager.animate = false;
  }

  @Override
  public void onAnimationRepeat(Animation a) {}
}
