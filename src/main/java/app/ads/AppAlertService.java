package app.ads;

import android.app.Activity;
import android.content.Context;

import model.AppAlert;

/**
 * Carries out app alerts: open() follows an alert's link (slider, dialog OK, notification through
 * AppBrainService); a registered provider shows a loaded web popup.
 */
public abstract class AppAlertService {

    /** Shows the web popup whose page has loaded in the dialog, over the activity. */
    public abstract void showPopup(Activity activity, AppAlert alert, AdDialog dialog);

    /** Opens the alert's link, when it has one, outside the app and marks the alert clicked. */
    public static void open(Context context, AppAlert alert) {
        if (alert.hasAction()) {
            ExternalLinkOpener.open(context, alert.action, 0);
        }
        RequestValidator.markShown(alert, true);
    }
}
