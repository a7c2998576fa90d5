/*
 * Runs one consent update, retrying at once with no pause between tries. Each try builds a JSON
 * body, posts it and parses the answer. On the first success it stores the parsed answer in the
 * shared ConsentInfo from the components' provider and posts the success callback. Each failed try
 * keeps only its own exception text, so the error handler gets the text of the last failure.
 */
package consentinfo;

import ads.ConsentCallback;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.JsonReader;

import app.ads.AdBannerHolder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import requests.ConsentRequest;

import text.ConsentErrorHandler;

/**
 * One consent update, run on the consent executor: posts the app and region to the consent
 * server's /getconfig, parses the answer with AdBannerHolder.parseJson into the consent
 * information, then tells the callback (or the error handler) on the main thread. It tries up to
 * attempts times; test marks the request as coming from a test device.
 */
public final class ConsentUpdateTask implements Runnable {
    public final ConsentComponents components;
    public final Activity activity;
    public final ConsentRequest request;
    public final ConsentCallback callback;
    public final ConsentErrorHandler errorHandler;
    public final int attempts;
    public final boolean test;

    public ConsentUpdateTask(ConsentComponents components, Activity activity, ConsentRequest request, ConsentCallback callback, ConsentErrorHandler errorHandler, int attempts, boolean test) {
        this.components = components;
        this.activity = activity;
        this.request = request;
        this.callback = callback;
        this.errorHandler = errorHandler;
        this.attempts = attempts;
        this.test = test;
    }

    @Override
    public final void run() {
        // Both outcomes are posted to the main looper, so callback and error handler run on the
        // main thread, never on the consent executor's thread.
        Handler main = new Handler(Looper.getMainLooper());
        String error = "no consent server set";
        String server = components.serverAddress();
        // A null server address skips every try, so the error handler gets the default message and
        // no request is made.
        for (int i = 0; server != null && i < attempts; i++) {
            try {
                AdBannerHolder response = fetch(server);
                ((ConsentInfo) components.infoProvider.get()).update(response);
                main.post(callback::onConsentInfoUpdated);
                return;
            } catch (IOException | JSONException | IllegalStateException e) {
                error = e.toString();
            }
        }
        // The lambda below needs a variable that is effectively final, and error is reassigned in
        // the loop.
        String message = error;
        main.post(() -> errorHandler.onConsentInfoUpdateFailed(message));
    }

    private AdBannerHolder fetch(String server) throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("app_id", activity.getPackageName());
        body.put("region", request.region());
        body.put("test", test);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/getconfig").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connect and read each wait up to ten seconds, so one hanging try can block the
            // single consent thread for about twenty seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A status other than 200 becomes an IOException, so run counts it as a failed try and
            // tries again.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("consent server answered " + connection.getResponseCode());
            }
            try (JsonReader reader = new JsonReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                return AdBannerHolder.parseJson(reader);
            }
        } finally {
            // Runs whether parsing returned or threw, after try-with-resources has already closed
            // the reader.
            connection.disconnect();
        }
    }
}
