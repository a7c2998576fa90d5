/*
 * Toggles an image's margins on each click. If the image's left margin is non-zero, it animates
 * all four margins to zero; otherwise it animates them back to the four values stored at
 * construction.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anim.MarginAnimator;

public final class MarginToggleClickListener implements View.OnClickListener {
    public final int bottom;
    public final ImageView image;
    public final int left;
    public final int right;
    public final int top;

    public MarginToggleClickListener(ImageView imageView, MarginAnimator marginAnimator, int left, int top, int right, int bottom) {
        this.image = imageView;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean restore;
        ImageView imageView = this.image;
        // Toggle between no margins and the stored margins
        if (((ViewGroup.MarginLayoutParams) imageView.getLayoutParams()).leftMargin != 0) {
            restore = false;
        } else {
            restore = true;
        }
        int leftValue = 0;
        if (restore) {
            leftValue = this.left;
        }
        int leftMargin = leftValue;
        int topValue = 0;
        if (restore) {
            topValue = this.top;
        }
        int topMargin = topValue;
        int rightValue = 0;
        if (restore) {
            rightValue = this.right;
        }
        int rightMargin = rightValue;
        int bottomValue = 0;
        if (restore) {
            bottomValue = this.bottom;
        }
        // Example: with stored margins (8,4,8,4) and a current left margin of 8, the click
        // animates to (0,0,0,0); the next click animates back to (8,4,8,4).
        MarginAnimator.animateMargins(imageView, leftMargin, topMargin, rightMargin, bottomValue, null);
    }
}
