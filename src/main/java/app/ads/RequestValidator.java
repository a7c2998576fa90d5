package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import common.AppConfig;
import common.PrefsEditor;
import common.Storage;

import model.AppAlert;

import java.util.HashSet;

/**
 * The app alert's state: the pending alert, the one on screen, and the ids the user already
 * closed (kept in the SDK's preferences so a closed alert never returns).
 */
public abstract class RequestValidator {
    public static final String DIALOG_TAG = "appbrain.internal.AppAlertDialogManager";

    public static AppAlert pendingAlert;
    public static AppAlert current;
    public static HashSet<Integer> dismissedIds;
    public static AlertPopupController popupController;

    /** Only http and https links are followed. */
    public static boolean isValid(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static void loadDismissed() {
        if (dismissedIds != null) {
            return;
        }
        HashSet<Integer> ids = new HashSet<>();
        String stored = Storage.prefsOf(AppConfig.instance.storage).getString("app_alert_dismissed", "");
        for (String id : TextUtils.split(stored, ",")) {
            if (!id.isEmpty()) {
                ids.add(Integer.valueOf(id));
            }
        }
        dismissedIds = ids;
    }

    /**
     * The user is done with the alert (closed, answered or notified): it is no longer pending or
     * current, its id joins the dismissed ids, and unless it was clicked the discard time is kept.
     */
    public static void markShown(AppAlert alert, boolean clicked) {
        if (alert == null) {
            return;
        }
        loadDismissed();
        dismissedIds.add(alert.id);
        if (pendingAlert != null && pendingAlert.id == alert.id) {
            pendingAlert = null;
        }
        if (current != null && current.id == alert.id) {
            current = null;
        }
        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(AppConfig.instance.storage));
        editor.putString("app_alert_dismissed", TextUtils.join(",", dismissedIds));
        if (!clicked) {
            editor.putLong("last_app_alert_discard", System.currentTimeMillis());
        }
        AppConfig.apply(editor);
    }

    /** ReportTask kind 20: shows the alert as a dialog over the activity, once per activity. */
    public static void showDialog(Activity activity, AppAlert alert) {
        if (activity.isFinishing() || activity.getFragmentManager().findFragmentByTag(DIALOG_TAG) != null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putByteArray("Alert", alert.toByteArray());
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(arguments);
        current = alert;
        activity.getFragmentManager().beginTransaction().add(fragment, DIALOG_TAG).commitAllowingStateLoss();
    }
}
