/*
 * A dialog button listener that, whatever dialog or button it is called with, opens the alert's
 * link through AppAlertService.open, which also marks the alert as clicked.
 */
package app.ads;

import android.content.Context;
import android.content.DialogInterface;

import model.AppAlert;

/** The alert dialog's OK beside a Cancel: opens the alert's link (code 0). */
public final class AlertConfirmListener implements DialogInterface.OnClickListener {
    public final AppAlert alert;
    public final int code;
    public final Context context;

    public AlertConfirmListener(AppAlert alert, int code, Context context) {
        this.alert = alert;
        this.code = code;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppAlertService.open(context, alert);
    }
}
