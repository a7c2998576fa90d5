package app.ads;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One design of the SDK's own text banner: title and subtitle on a two-colour background with
 * chevrons. Kind 0 puts a chevron at the right side, kind 1 chevrons along the top and bottom
 * edges, kind 2 centres the texts between chevrons on both sides; kind 3 is the compact design
 * (title only) for small slots.
 */
public final class AdTemplateType {
    public final int kind;

    public AdTemplateType(int kind) {
        this.kind = kind;
    }

    public RelativeLayout create(Context context, ArrowSpec spec) {
        ColorScheme scheme = spec.scheme;
        ScaleFactor scale = spec.computeScale(kind == 3 ? 100 : 320, 50);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{scheme.backgroundTop, scheme.backgroundBottom}));
        layout.setOnClickListener(spec.clickListener);

        int gravity = kind == 0 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER;
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(gravity);
        texts.addView(text(context, spec.title, scheme.textColor, 16.0f * scale.scale, true, gravity));
        if (kind != 3) {
            texts.addView(text(context, spec.subtitle, scheme.textColor, 12.0f * scale.scale, false, gravity));
        }
        int stroke = scale.toPixels(3.0f);
        int tip = scale.toPixels(6.0f);
        int width = spec.width;
        int height = spec.height;
        Drawable right = new SideArrowDrawable(spec, stroke, width - scale.toPixels(10.0f), tip, height / 2);
        if (kind == 0) {
            layout.setForeground(right);
        } else if (kind == 2) {
            Drawable left = new SideArrowDrawable(spec, stroke, scale.toPixels(16.0f), tip, height / 2);
            layout.setForeground(new LayerDrawable(new Drawable[]{left, right}));
        } else if (kind == 1) {
            layout.setForeground(new BottomArrowDrawable(scheme, stroke, 0, width / 2, tip / 2, width, -tip - stroke));
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int padding = scale.toPixels(8.0f);
        int arrowSpace = scale.toPixels(24.0f);
        params.setMargins(kind == 2 ? arrowSpace : padding, 0, kind == 1 || kind == 3 ? padding : arrowSpace, 0);
        layout.addView(texts, params);
        return layout;
    }

    private static TextView text(Context context, String value, int color, float size, boolean bold, int gravity) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setSingleLine(true);
        view.setGravity(gravity);
        view.setTypeface(Typeface.SANS_SERIF, bold ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
