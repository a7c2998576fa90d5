// Stands in for the consent (privacy message) server the consent client asks: a JDK HTTP server on
// 127.0.0.1 at a free port. The app finds it through its consent setting (pointApp writes it).
//   POST /getconfig  {"app_id": package, "region": two-letter country, "test": bool}
//     -> 200 application/json: a region where consent must be asked (EEA, UK, Switzerland) gets
//        CONSENT_SIGNAL_COLLECT_CONSENT, privacy options REQUIRED and the form's address and payload;
//        any other region CONSENT_SIGNAL_NOT_REQUIRED and NOT_REQUIRED. No app_id: 400.
//   down = true makes every answer 503.
package consentserver;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import consentinfo.ConsentComponents;

public final class ConsentServer {
    private static final Set<String> ASK_CONSENT = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));

    public final String baseUrl;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile boolean down;
    private final HttpServer server;

    private ConsentServer(HttpServer server) {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static ConsentServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ConsentServer consent = new ConsentServer(http);
        http.createContext("/", consent::handle);
        http.start();
        return consent;
    }

    /** Points the app's consent setting at this server. */
    public void pointApp(Context context) {
        context.getSharedPreferences(ConsentComponents.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ConsentComponents.SERVER_KEY, baseUrl).commit();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        if (down) {
            answer(exchange, 503, "");
        } else if (!"POST".equals(exchange.getRequestMethod()) || !"/getconfig".equals(exchange.getRequestURI().getPath())) {
            answer(exchange, 404, "");
        } else if (field(body, "app_id") == null) {
            answer(exchange, 400, "");
        } else if (ASK_CONSENT.contains(String.valueOf(field(body, "region")).toUpperCase())) {
            answer(exchange, 200, "{\"consent_signal\":\"CONSENT_SIGNAL_COLLECT_CONSENT\",\"privacy_options_required\":\"REQUIRED\","
                    + "\"consent_form_base_url\":\"" + baseUrl + "/form\",\"consent_form_payload\":\"" + field(body, "app_id") + "\","
                    + "\"request_info_keys\":" + Collections.emptyList() + "}");
        } else {
            answer(exchange, 200, "{\"consent_signal\":\"CONSENT_SIGNAL_NOT_REQUIRED\",\"privacy_options_required\":\"NOT_REQUIRED\"}");
        }
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
