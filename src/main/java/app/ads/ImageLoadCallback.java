package app.ads;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Finishes an image-only ad once its image is loaded: the image is fitted into the slot, centred,
 * and from then on a tap on it opens the ad.
 */
public final class ImageLoadCallback {
    public final ImageView view;
    public final AdViewSpec spec;

    public ImageLoadCallback(ImageView view, AdViewSpec spec) {
        this.view = view;
        this.spec = spec;
    }

    public void onLoaded(Bitmap bitmap) {
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setOnClickListener((View.OnClickListener) spec.content.clickListener);
    }
}
