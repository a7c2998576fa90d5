package common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/** The ad views' text: ends that do not fit are cut with an ellipsis. */
public class AdTextView extends TextView {
    public AdTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
