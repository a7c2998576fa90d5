/*
 * Silences the WebView's page-side output: console messages are read and dropped, and JavaScript
 * alerts are confirmed at once so no dialog ever appears.
 */
package app.ads;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class AdChromeClient extends WebChromeClient {
	@Override
	public boolean onConsoleMessage(ConsoleMessage msg) {
		msg.sourceId();
		msg.lineNumber();
		msg.message();
		return true;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		result.confirm();
		return true;
	}
}
