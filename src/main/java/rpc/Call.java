/*
 * Builds and sends one HTTP request. execute appends the action and the URL-encoded params to the
 * base URL. When a body is present, it POSTs the body with its content type, then reads the whole
 * reply into a byte array. A non-200 status becomes an IOException, and the connection is
 * disconnected on every path.
 */
package rpc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request ready to send: the action, its body and the client parameters added to the URL. A null
 * body makes it a GET.
 */
public final class Call {
    public final String action;
    public final byte[] body;
    public final String contentType;
    public final Map<String, String> params;

    public Call(String action, byte[] body, String contentType, Map<String, String> params) {
        this.action = action;
        this.body = body;
        this.contentType = contentType;
        this.params = params;
    }

    /** Sends to base + action (+ params) and returns the answer's bytes; non-200 throws. */
    public final byte[] execute(String base) throws IOException {
        StringBuilder url = new StringBuilder(base).append(action);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Uses '?' for the first parameter unless the URL already has one, and '&' after that.
            // For example, base "x/", action "up" and {a="b c"} give "x/up?a=b+c".
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            // Connecting may take up to 15 s, and each read may wait up to 30 s before a timeout
            // IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode connects if nothing was written yet, so a GET is actually sent here.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server answered " + code + " for " + action);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the reply in chunks of up to 4096 bytes until the stream ends.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toByteArray();
        } finally {
            // Runs after success and after any exception, so the connection is always released.
            connection.disconnect();
        }
    }
}
