package app.ads;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import model.AppAlert;

/** The web popup provider: hosts a loaded AdDialog in an WebAlertDialogFragment over its activity. */
public final class AlertPopupController extends AppAlertService {
    public static final String TAG = "appbrain.internal.AppAlertWebViewManager";

    @Override
    public final void showPopup(Activity activity, AppAlert alert, AdDialog dialog) {
        FragmentManager fragments = activity.getFragmentManager();
        // A closing activity or one that already hosts a popup gets none; the dialog is dropped.
        if (activity.isFinishing() || activity.isDestroyed() || fragments.findFragmentByTag(TAG) != null) {
            AdDialogRegistry.dialogs.remove(dialog);
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putByteArray("Alert", alert.toByteArray());
        arguments.putString("AlertProviderName", "AppAlertService");
        WebAlertDialogFragment fragment = new WebAlertDialogFragment();
        fragment.setArguments(arguments);
        // The loaded dialog waits in the recycled set until the fragment takes it up.
        fragment.dialog = dialog;
        AdDialogRegistry.recycled.add(dialog);
        RequestValidator.current = alert;
        fragments.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }
}
