package util;

import android.content.Context;
import android.widget.TextView;

/** The text label of a banner; ReparentClickListener overlays a copy on it when clicked. */
public class LabelView extends TextView {
    public LabelView(Context context) {
        super(context);
    }
}
