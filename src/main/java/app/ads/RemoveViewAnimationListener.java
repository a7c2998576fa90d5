/*
 * Ends the label's reveal. When its animation finishes, it sets the label to the final text of the
 * TextAnimationListener held as the task runner's payload. It then removes the label from the
 * container, so a later click on the anchor can add the label again.
 */
package app.ads;

import android.view.animation.Animation;

import task.TaskRunner;

public final class RemoveViewAnimationListener implements Animation.AnimationListener {
    public final TaskRunner holder;

    public RemoveViewAnimationListener(TaskRunner taskRunner) {
        this.holder = taskRunner;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        TaskRunner taskRunner = this.holder;
        ((TextAnimationListener) taskRunner.payload).owner.label.setText(((TextAnimationListener) taskRunner.payload).finalText);
        ReparentClickListener reparentClickListener = ((TextAnimationListener) taskRunner.payload).owner;
        reparentClickListener.container.removeView(reparentClickListener.label);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
