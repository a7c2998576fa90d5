package app.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import tasks.ReportTask;
import util.DeviceUtils;

/**
 * Mode 0 drives a BannerHolder with a ProgressBar. Any other mode drives an AdDialog, with
 * progressOrActivity holding its Activity.
 */
public final class AdWebViewClient extends WebViewClient {
	public final Object owner;
	public final KeyEvent.Callback progressOrActivity;
	public final int mode;

	public AdWebViewClient(Object owner, KeyEvent.Callback progressOrActivity, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.progressOrActivity = progressOrActivity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		int m = mode;
		super.onPageStarted(view, url, favicon);
		switch(m){
		case 0:
				// Only URLs that RequestValidator accepts are recorded as the banner's current
				// URL.
				if (RequestValidator.isValid(url)) {
					((BannerHolder) owner).url = url;
				}

				// When handleUrl does not take the URL, the page loads here, so the progress bar
				// is shown and any earlier error view is hidden.
				if (!BannerHolder.handleUrl((BannerHolder) owner, url)) {
					((ProgressBar) progressOrActivity).setVisibility(View.VISIBLE);
					((BannerHolder) owner).errorView.setVisibility(View.GONE);
				}

				// While the host is not finishing, each page start re-arms one ReportTask after
				// "rload_t" ms (default 30000). Clearing by token keeps at most one pending.
				if (!((ScreenHost) ((BannerHolder) owner).host).isFinishing()) {
					long timeoutMs = RemoteConfig.getLong("rload_t", 30000);
					((BannerHolder) owner).handler.removeCallbacksAndMessages(((BannerHolder) owner).token);
					((BannerHolder) owner).handler.postAtTime(new ReportTask(15, owner, url, false), ((BannerHolder) owner).token, SystemClock.uptimeMillis() + timeoutMs);
				}
		break;
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		int m = mode;
		switch(m){
		case 0:
				super.onPageFinished(view, url);
				if (!((ScreenHost) ((BannerHolder) owner).host).isFinishing()) {
					// On finish, the load timeout posted at page start is replaced by one of
					// "rred_t" ms (default 10000). The shared token clears the earlier task first.
					long timeoutMs = RemoteConfig.getLong("rred_t", 10000);
					((BannerHolder) owner).handler.removeCallbacksAndMessages(((BannerHolder) owner).token);
					((BannerHolder) owner).handler.postAtTime(new ReportTask(15, owner, url, false), ((BannerHolder) owner).token, SystemClock.uptimeMillis() + timeoutMs);
				}
		break;
		default:
			// The dialog counts as loaded only if no error came first, the URL is non-empty and
			// the activity is not invalid. Otherwise it is dropped from the registry.
			if (!((AdDialog) owner).errored && !TextUtils.isEmpty(url) && !DeviceUtils.isInvalid((Activity) progressOrActivity)) {
				((AdDialog) owner).loaded = true;
				if (((AdDialog) owner).onLoadAction != null) {
					((AdDialog) owner).onLoadAction.run();
				}
			} else {
				AdDialogRegistry.dialogs.remove(owner);
			}
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		int m = mode;
		switch(m){
		case 0:
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The error view is shown and failed is set only when the network is unavailable.
			// Other load errors leave the page as it is.
			if (!AdUtils.isNetworkAvailable()) {
				((BannerHolder) owner).errorView.setVisibility(View.VISIBLE);
				((BannerHolder) owner).failed = true;
			}
		break;
		default:
			((AdDialog) owner).errored = true;
			AdDialogRegistry.dialogs.remove(owner);
			if (((AdDialog) owner).isShowing()) {
				((AdDialog) owner).dismiss();
			}
		break;
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		int m = mode;
		switch(m){
		case 0:
				return BannerHolder.handleUrl((BannerHolder) owner, url);
		default:
				if (!url.equals(((AdDialog) owner).webView.getOriginalUrl())) {
					if (url.equals("close://")) {
						((AdDialog) owner).cancel();
					} else {
						if (!((AdDialog) owner).loaded) {
							return false;
						}

						AdDialogRegistry.lastUrl = ((AdDialog) owner).settings.action;
						ExternalLinkOpener.open(((AdDialog) owner).getOwnerActivity(), url, 4);
					}

					return true;
				} else {
					return false;
				}
		}
	}
}
