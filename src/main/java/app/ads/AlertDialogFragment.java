/*
 * Shows an AppAlert, parsed from the "Alert" byte array in the fragment arguments, as a platform
 * alert dialog. An alert with a negative button gets cancel and confirm buttons, and any other
 * alert gets a single neutral button. Empty button texts fall back to the system Cancel and OK
 * strings. Cancelling reports the alert through RequestValidator.markShown with false, and on
 * resume the dialog dismisses itself unless RequestValidator.current has the same id.
 */
package app.ads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

/** The wrapper fragment for the alert dialog */
public final class AlertDialogFragment extends DialogFragment {
  public model.AppAlert alertData;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    try {
      byte[] bytes = getArguments().getByteArray("Alert");
      alertData = (model.AppAlert) proto.ProtoMessage.parseFrom(model.AppAlert.defaultInstance, bytes);
    } catch (proto.InvalidMessageException e) {
      // The alert stays unset if the arguments can't be parsed.
    }
    Context activity = getActivity();
    model.AppAlert alert = alertData;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(alert.message);
    if (alert.hasNegativeButton()) {
      builder.setNegativeButton(!TextUtils.isEmpty(alert.cancelText) ? alert.cancelText
          : activity.getString(android.R.string.cancel), new AlertButtonListener(alert, 0));
      builder.setPositiveButton(!TextUtils.isEmpty(alert.okText) ? alert.okText
          : activity.getString(android.R.string.ok), new AlertConfirmListener(alert, 0, activity));
    } else {
      builder.setNeutralButton(!TextUtils.isEmpty(alert.okText) ? alert.okText
          : activity.getString(android.R.string.ok), new AlertButtonListener(alert, 1));
    }
    return builder.create();
  }

  @Override
  public void onCancel(DialogInterface d) {
    super.onCancel(d);
    RequestValidator.markShown(alertData, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // If a different alert is current, dismiss this dialog.
    model.AppAlert currentData = RequestValidator.current;
    // When there is no current alert at all, this also counts as a mismatch.
    if (currentData == null || currentData.id != alertData.id) {
      dismiss();
    }
  }

  // Zero-argument constructor, needed for Android to restore fragments
  public AlertDialogFragment() {
  }

  /**
   * The code argument is ignored, so this builds the same fragment as the no-argument constructor.
   */
  public AlertDialogFragment(int code) {
  }

  public static final int DEFAULT_CODE = 0;
}
