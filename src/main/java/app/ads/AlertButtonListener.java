package app.ads;

import android.content.DialogInterface;

import model.AppAlert;

/** The alert dialog's Cancel (code 0) or single OK (code 1): the alert is closed without a click. */
public final class AlertButtonListener implements DialogInterface.OnClickListener {
    public final AppAlert alert;
    public final int code;

    public AlertButtonListener(AppAlert alert, int code) {
        this.alert = alert;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RequestValidator.markShown(alert, false);
    }
}
