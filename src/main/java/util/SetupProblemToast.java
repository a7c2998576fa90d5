package util;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the developer about a setup problem on screen. Kind 1 is the shrinker config warning.
 */
public final class SetupProblemToast implements Runnable {
    public final Context context;
    public final int kind;

    public SetupProblemToast(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        String text = kind == 1 ? "Ad SDK: the ProGuard config is missing its keep rules" : "Ad SDK setup problem";
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
