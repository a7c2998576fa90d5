package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import model.AppAlert;

/**
 * The web popup: a dialog around a WebView that loads the alert's page (AdWebViewClient mode 1
 * marks it loaded or drops it). It is shown through WebAlertDialogFragment once loaded.
 */
public final class AdDialog extends Dialog {
    public final AppAlert settings;
    public final WebView webView;
    public final View view;
    public Runnable onLoadAction;
    public boolean loaded, errored, cancelled, dismissed, started;

    public AdDialog(Activity activity, AppAlert alert) {
        super(activity);
        setOwnerActivity(activity);
        this.settings = alert;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new AdWebViewClient(this, activity, 1));
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view = frame;
        setContentView(frame);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setOnCancelListener(new CancelListener(0, this));
    }

    /** Registers a popup made by its fragment and starts loading its page. */
    public static void register(AdDialog dialog) {
        AdDialogRegistry.dialogs.add(dialog);
        show(dialog);
    }

    /** Starts loading the popup's page once; its fragment shows it when the page has loaded. */
    public static void show(AdDialog dialog) {
        if (!dialog.started) {
            dialog.started = true;
            dialog.webView.loadUrl(dialog.settings.url);
        }
    }

    @Override
    public void cancel() {
        // A link clicked in this popup (AdWebViewClient keeps its click URL) counts this alert as clicked.
        if (settings.action.equals(AdDialogRegistry.lastUrl)) {
            AdDialogRegistry.lastKey = settings.id;
            AdDialogRegistry.lastUrl = null;
        }
        super.cancel();
    }

    @Override
    public void dismiss() {
        dismissed = true;
        AdDialogRegistry.dialogs.remove(this);
        AdDialogRegistry.recycled.remove(this);
        super.dismiss();
    }
}
