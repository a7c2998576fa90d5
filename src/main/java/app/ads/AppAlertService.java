package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import model.Request;

/**
 * Carries out app alerts: open() follows an alert's link (slider, dialog OK, notification through
 * AppBrainService); a registered provider shows a loaded web popup.
 */
public abstract class AppAlertService {

    /** Shows the web popup whose page has loaded in the dialog, over the activity. */
    public abstract void showPopup(Activity activity, Request alert, AdDialog dialog);

    /** Opens the alert's link, when it has one, outside the app and marks the alert clicked. */
    public static void open(Context context, Request alert) {
        if (alert.hasAction()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alert.action));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.println(Log.WARN, "AppBrain", "No app opens the alert link " + alert.action);
            }
        }
        RequestValidator.markShown(alert, true);
    }
}
