package actions;

import android.app.Activity;

import app.ads.AdDialog;
import app.ads.AdDialogRegistry;
import app.ads.AppAlertService;

import model.AppAlert;

/** Kind 5 runs when a web popup's page has loaded: its provider shows it over the activity. */
public final class ActionRunnable implements Runnable {
    public final Activity activity;
    public final AppAlert alert;
    public final AppAlertService service;
    public final AdDialog dialog;
    public final int kind;

    public ActionRunnable(Activity activity, AppAlert alert, AppAlertService service, AdDialog dialog, int kind) {
        this.activity = activity;
        this.alert = alert;
        this.service = service;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            // The provider may have been replaced while the page loaded; the popup then is dropped.
            if (AdDialogRegistry.providers.get("AppAlertService") == service) {
                service.showPopup(activity, alert, dialog);
            } else {
                AdDialogRegistry.dialogs.remove(dialog);
            }
        }
    }
}
