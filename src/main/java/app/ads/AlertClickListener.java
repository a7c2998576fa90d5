package app.ads;

import android.app.Activity;
import android.view.View;

import model.AppAlert;

/** A click on the slider's body opens the alert's link and takes the sliders away. */
public final class AlertClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AppAlert alert;

    public AlertClickListener(Activity activity, AppAlert alert) {
        this.activity = activity;
        this.alert = alert;
    }

    @Override
    public final void onClick(View view) {
        SliderManager.removeAll();
        AppAlertService.open(activity, alert);
    }
}
