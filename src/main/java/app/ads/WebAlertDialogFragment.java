package app.ads;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import model.AppAlert;
import proto.InvalidMessageException;
import proto.ProtoMessage;

/**
 * Hosts one AdDialog for an AppAlert parsed from the "Alert" argument bytes, with its provider named
 * by "AlertProviderName".
 */
public final class WebAlertDialogFragment extends DialogFragment {
    public static final int DEFAULT_KEY = 0;
    public AdDialog dialog;
    public AppAlert alert;
    public String providerName;

    public WebAlertDialogFragment() {
    }

    @Override
    public final void onCancel(DialogInterface di) {
        super.onCancel(di);
        String provider = this.providerName;
        // Validation runs only while the provider is still registered; the flag is true only when
        // lastKey equals this alert's id. lastKey is cleared so a later cancel cannot match it.
        if (AdDialogRegistry.providers.get(provider) != null) {
            Integer lastKey = AdDialogRegistry.lastKey;
            RequestValidator.markShown(alert, lastKey != null && lastKey.intValue() == alert.id);
            AdDialogRegistry.lastKey = null;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        try {
            byte[] bytes = getArguments().getByteArray("Alert");
            // A parse failure becomes an IllegalStateException, because no dialog can be built
            // without its alert.
            this.alert = (AppAlert) ProtoMessage.parseFrom(AppAlert.defaultInstance, bytes);
            this.providerName = getArguments().getString("AlertProviderName");
            AdDialog d = this.dialog;
            if (d == null) {
                d = new AdDialog(getActivity(), this.alert);
                AdDialog.register(d);
            } else {
                // A retained dialog is reused, so it is taken out of the recycled set.
                AdDialogRegistry.recycled.remove(d);
            }
            d.setOnCancelListener(null);
            return d;
        } catch (InvalidMessageException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void onPause() {
        // On a configuration change the dialog is dismissed; otherwise only its web view is
        // paused.
        if (getActivity().isChangingConfigurations()) {
            dismiss();
        } else {
            AdDialog d = (AdDialog) getDialog();
            if (d != null && d.webView != null) {
                d.webView.onPause();
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdDialog d = (AdDialog) getDialog();
        String provider = this.providerName;
        // The dialog stays only when it is still open, its provider is still registered and
        // RequestValidator.current is this alert.
        if (d.cancelled || d.dismissed || AdDialogRegistry.providers.get(provider) == null || RequestValidator.current == null || RequestValidator.current.id != alert.id) {
            dismiss();
        } else {
            d.webView.onResume();
        }
    }

    public WebAlertDialogFragment(int i) {
    }
}
