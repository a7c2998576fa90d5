package launch;

import android.app.Activity;

/**
 * Names the activity a launch-time request is made for and whether it came from the first
 * (mode 0) launch path.
 */
public final class Token {
    public final Activity activity;
    public final boolean first;

    public Token(Activity activity, boolean first) {
        this.activity = activity;
        this.first = first;
    }
}
