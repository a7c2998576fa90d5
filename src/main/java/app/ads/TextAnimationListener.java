/*
 * Second stage of the label reveal started by ReparentClickListener. When the margin animation
 * ends, it replaces the label's text with the hint text. After 10000 ms, it runs a task built with
 * this listener, which keeps the final text for the last stage.
 */
package app.ads;

import android.view.animation.Animation;

import task.TaskRunner;

public final class TextAnimationListener implements Animation.AnimationListener {
    public final String finalText;
    public final String hintText;
    public final ReparentClickListener owner;

    public TextAnimationListener(ReparentClickListener reparentClickListener, String hintText, String finalText) {
        this.owner = reparentClickListener;
        this.hintText = hintText;
        this.finalText = finalText;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        ReparentClickListener reparentClickListener = this.owner;
        reparentClickListener.label.setText(this.hintText);
        // Posting through the label queues the task on the UI thread.
        reparentClickListener.label.postDelayed(new TaskRunner(9, this), 10000L);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
