package app.ads;

import android.content.DialogInterface;

import dialogs.DialogController;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Kind 0 marks the AdDialog cancelled, which WebAlertDialogFragment.onResume checks. Kind 1
        // is ignored, and any other kind cancels a DialogController.
        switch (this.kind) {
            case 0:
                ((AdDialog) this.target).cancelled = true;
                return;
            case 1:
                // Nothing to do for this kind.
                return;
            default:
                ((DialogController) this.target).cancel();
                return;
        }
    }
}
