package app.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.os.MessageQueue;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;

/** Adds the alert dialog when the activity is idle */
public final class WebViewIdleHandler implements MessageQueue.IdleHandler {
  public final Activity activity;
  public final model.AppAlert alertData;
  public final AppAlertService service;

  public WebViewIdleHandler(Activity activity, model.AppAlert alertData, AppAlertService service) {
    this.activity = activity;
    this.alertData = alertData;
    this.service = service;
  }

  @Override
  public boolean queueIdle() {
    HashMap map = AdDialogRegistry.providers;
    AppAlertService service = this.service;
    // Registered before the checks below, replacing any earlier service under this key.
    map.put("AppAlertService", service);

    // If there is already an AdDialog for the current activity, we don't do anything.
    HashSet dialogs = AdDialogRegistry.dialogs;
    for (Object existing : dialogs) {
      if (((AdDialog) existing).getOwnerActivity() == activity) {
        return false;
      }
    }
    // Only continue if the alert fragment was not added to the activity yet.
    if (activity.getFragmentManager().findFragmentByTag("appbrain.internal.AppAlertWebViewManager")
        == null) {
      model.AppAlert alertData = this.alertData;
      AdDialog dialog = new AdDialog(activity, alertData);
      // Register the dialog before initializing it.
      dialogs.add(dialog);
      // Set after registration, once the dialog is in the shared set.
      dialog.onLoadAction = new actions.ActionRunnable(activity, alertData, service, dialog, 5);
      View frame = dialog.view;
      if (frame != null) {
        // Lay out the view at the size of the visible window frame.
        Rect visibleRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        // Laid out before showing so the view already has the visible frame's size.
        frame.layout(0, 0, visibleRect.width(), visibleRect.height());
      }
      // Show the dialog.
      AdDialog.show(dialog);
    }
    return false;
  }
}
