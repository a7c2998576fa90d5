/*
 * On a click, places a label exactly over an anchor view inside a shared container and animates it
 * out to fill the container. It finds the anchor's four edge distances from the container by
 * walking up the parent chain and uses them as the margins of a full-size layout. It then adds the
 * label and animates those margins to zero, after which a TextAnimationListener swaps in the hint
 * text.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anim.MarginAnimator;
import util.LabelView;

public final class ReparentClickListener implements View.OnClickListener {
    public final LabelView anchor;
    public final RelativeLayout container;
    public final TextView label;

    public ReparentClickListener(TextView textView, LabelView labelView, RelativeLayout relativeLayout, MarginAnimator marginAnimator) {
        this.label = textView;
        this.anchor = labelView;
        this.container = relativeLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // While the label is attached, the click is ignored, so a second click cannot add it
        // twice.
        if (this.label.getParent() != null) {
            return;
        }
        LabelView anchorView = this.anchor;
        ViewGroup viewGroup = (ViewGroup) anchorView.getParent();
        int left = anchorView.getLeft();
        int top = anchorView.getTop();
        int right = viewGroup.getWidth() - anchorView.getRight();
        int bottom = viewGroup.getHeight() - anchorView.getBottom();
        RelativeLayout relativeLayout = this.container;
        // Accumulate the anchor's offsets relative to the container
        while (viewGroup != relativeLayout) {
            ViewGroup parent = (ViewGroup) viewGroup.getParent();
            left += viewGroup.getLeft();
            top += viewGroup.getTop();
            right += parent.getWidth() - viewGroup.getRight();
            bottom += parent.getHeight() - viewGroup.getBottom();
            viewGroup = parent;
        }
        // MATCH_PARENT both ways, so the margins alone set the label's bounds.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        TextView textView = this.label;
        textView.setLayoutParams(layoutParams);
        relativeLayout.addView(textView);
        textView.requestLayout();
        // The hint text is looked up by the container's locale language; the anchor's current text
        // is kept as the final text for the last stage.
        MarginAnimator.animateMargins(textView, 0, 0, 0, 0, new TextAnimationListener(this, EventLogger.getString(relativeLayout.getResources().getConfiguration().locale.getLanguage(), 17), anchorView.getText().toString()));
    }
}
