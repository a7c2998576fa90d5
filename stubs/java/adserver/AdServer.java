/*
 * Stand-in for the SDK's ad servers ("pserver", "adserver", "owserver", "medserver"): one plain HTTP
 * server (JDK com.sun.net.httpserver) on 127.0.0.1 at a random port, answering from the inventory
 * file stubs/adserver.properties. Not the real service: no targeting, no accounting.
 *
 * Endpoints (BASE = baseUrl, e.g. http://127.0.0.1:PORT):
 *   POST /api/pb?action=up        body protocol.PingRequest -> protocol.PingResponse whose settings are the
 *                                 file's setting.* + "app_alert" (alert.*, Base64 model.AppAlert) + the
 *                                 server keys pserver/adserver/owserver/medserver = BASE
 *   POST /api/pb?action=OTHER     -> 200, empty body (recorded only)
 *   GET  /image/PACKAGE.png       -> solid 64x64 PNG in the app's color
 *   GET  /banner?id=N&tag=T       -> application/json: one app for the banner (id N picks app N mod count):
 *                                    {"name","title","description","imageUrl","clickUrl","packageName",
 *                                     "layout","style","position"} (the last three only for an app with a
 *                                    layout); 404 when the inventory has no app
 *   GET  /interstitial?src=N      -> text/html: one app (<a id="ad" href="BASE/click?app=X">) and
 *                                    <a href="close://">Close</a>
 *   GET  /apppopup?src=N          -> text/html: one app with an install button linking BASE/click?app=X
 *   GET  /click?app=X             -> 302 Location: BASE/landing?app=X
 *   GET  /landing?app=X           -> 302 Location: market://details?id=X
 *   GET  /offerwall/...           -> text/html list of every app (links to /click)
 *   GET  /no-google-play...       -> text/html list of every app (links to /landing)
 *   GET  /alert                   -> text/html page of the app alert (alert.*)
 *   ANY  /api/mediation?action=A  -> text/plain adapter class names of mediation.A, one a line (may be empty)
 * Set down = true to answer every request with 503. Every request is added to requests as
 * "METHOD /path?query".
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import app.ads.StatsHolder;
import model.AppAlert;
import protocol.PingRequest;
import protocol.PingResponse;
import protocol.ServerSettings;

public final class AdServer {
    public static final String[] SERVER_KEYS = {"pserver", "adserver", "owserver", "medserver"};
    public final HttpServer http;
    public final String baseUrl;
    public final Properties inventory;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The pings received, parsed. */
    public final List<PingRequest> pings = new CopyOnWriteArrayList<>();
    public volatile boolean down;

    private AdServer(Properties inventory) throws IOException {
        this.inventory = inventory;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the inventory in stubs/adserver.properties (or -Dadserver.inventory=FILE). */
    public static AdServer start() throws IOException {
        Properties inventory = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("adserver.inventory", "stubs/adserver.properties"))) {
            inventory.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return new AdServer(inventory);
    }

    public void stop() {
        http.stop(0);
    }

    /** Points the SDK's server keys at this server, the way a ping answer's settings do. */
    public void pointSdk() {
        StatsHolder.stats.applySettings(settings(false));
    }

    /** The server keys pointing here, with the file's settings and alert when full. */
    public ServerSettings settings(boolean full) {
        Map<String, String> values = new LinkedHashMap<>();
        if (full) {
            for (String name : inventory.stringPropertyNames()) {
                if (name.startsWith("setting.")) {
                    values.put(name.substring(8), inventory.getProperty(name));
                }
            }
            if (inventory.getProperty("alert.id") != null) {
                values.put("app_alert", java.util.Base64.getEncoder().encodeToString(alert().toByteArray()));
            }
        }
        for (String key : SERVER_KEYS) {
            values.put(key, baseUrl);
        }
        ServerSettings settings = new ServerSettings();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            settings.keys.add(entry.getKey());
            settings.values.add(entry.getValue());
        }
        return settings;
    }

    /** The app alert of the alert.* lines. */
    public AppAlert alert() {
        AppAlert alert = new AppAlert();
        alert.id = Integer.parseInt(inventory.getProperty("alert.id", "0"));
        alert.displayType = Integer.parseInt(inventory.getProperty("alert.displayType", "0"));
        alert.theme = Integer.parseInt(inventory.getProperty("alert.theme", "0"));
        alert.title = inventory.getProperty("alert.title", "");
        alert.text = inventory.getProperty("alert.text", "");
        alert.message = inventory.getProperty("alert.message", "");
        alert.okText = inventory.getProperty("alert.okText", "");
        alert.cancelText = inventory.getProperty("alert.cancelText", "");
        alert.discardInterval = Integer.parseInt(inventory.getProperty("alert.discardInterval", "0"));
        alert.launcherOnly = Boolean.parseBoolean(inventory.getProperty("alert.launcherOnly", "false"));
        alert.action = inventory.getProperty("alert.action", "");
        alert.url = baseUrl + "/alert";
        if (!alert.cancelText.isEmpty()) {
            alert.bitField |= 128;
        }
        return alert;
    }

    /** The apps app.1, app.2, ... as maps of their properties. */
    public List<Map<String, String>> apps() {
        List<Map<String, String>> apps = new ArrayList<>();
        for (int n = 1; inventory.getProperty("app." + n + ".package") != null; n++) {
            Map<String, String> app = new LinkedHashMap<>();
            for (String field : new String[] {"package", "name", "description", "score", "rating", "badge", "color",
                    "layout", "style", "position"}) {
                app.put(field, inventory.getProperty("app." + n + "." + field, field.equals("layout") ? null : "0"));
            }
            apps.add(app);
        }
        return apps;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (down) {
                send(exchange, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = params(query);
            List<Map<String, String>> apps = apps();
            Map<String, String> app = pick(apps, params.get("src"));
            if (path.equals("/api/pb")) {
                String action = params.getOrDefault("action", "");
                if (action.equals("up")) {
                    pings.add((PingRequest) PingRequest.parseFrom(PingRequest.defaultInstance, body));
                    PingResponse response = new PingResponse();
                    response.settings = settings(true);
                    send(exchange, 200, "application/x-protobuf", response.toByteArray());
                } else {
                    send(exchange, 200, "application/x-protobuf", new byte[0]);
                }
            } else if (path.equals("/api/mediation")) {
                String adapters = inventory.getProperty("mediation." + params.getOrDefault("action", ""), "");
                send(exchange, 200, "text/plain", adapters.replace(',', '\n').trim().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/image/") && path.endsWith(".png")) {
                String pkg = path.substring(7, path.length() - 4);
                String color = "888888";
                for (Map<String, String> each : apps) {
                    if (each.get("package").equals(pkg)) {
                        color = each.get("color");
                    }
                }
                send(exchange, 200, "image/png", png(64, 64, Integer.parseInt(color, 16)));
            } else if (path.equals("/click")) {
                redirect(exchange, baseUrl + "/landing?app=" + params.getOrDefault("app", ""));
            } else if (path.equals("/landing")) {
                redirect(exchange, "market://details?id=" + params.getOrDefault("app", ""));
            } else if (path.equals("/banner")) {
                Map<String, String> item = pick(apps, params.containsKey("id") ? params.get("id") : params.get("src"));
                if (item == null) {
                    send(exchange, 404, "text/plain", "no ads".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String json = "{\"name\":" + quote(item.get("name")) + ",\"title\":" + quote(item.get("name"))
                        + ",\"description\":" + quote(item.get("description")) + ",\"imageUrl\":"
                        + quote(baseUrl + "/image/" + item.get("package") + ".png") + ",\"clickUrl\":" + quote(click(item))
                        + ",\"packageName\":" + quote(item.get("package")) + (item.get("layout") == null ? "" : ",\"layout\":"
                        + item.get("layout") + ",\"style\":" + item.get("style") + ",\"position\":" + item.get("position")) + "}";
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/interstitial") || path.equals("/apppopup")) {
                String button = path.equals("/apppopup") ? "<a id=\"install\" href=\"" + click(app) + "\">Install</a>" : "";
                html(exchange, "<a id=\"ad\" href=\"" + click(app) + "\">" + item(app) + "</a>" + button
                        + "<a id=\"close\" href=\"close://\">Close</a>");
            } else if (path.startsWith("/offerwall") || path.startsWith("/no-google-play")) {
                boolean noPlay = path.startsWith("/no-google-play");
                StringBuilder list = new StringBuilder("<h1>Offers</h1>");
                for (Map<String, String> each : apps) {
                    String link = noPlay ? baseUrl + "/landing?app=" + each.get("package") : click(each);
                    list.append("<div class=\"offer\"><a href=\"").append(link).append("\">").append(item(each)).append("</a></div>");
                }
                html(exchange, list.toString());
            } else if (path.equals("/alert")) {
                AppAlert alert = alert();
                html(exchange, "<h1>" + alert.title + "</h1><p>" + alert.message + "</p><a href=\"close://\">" + alert.okText + "</a>");
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** App number n mod count; the first app for a missing or non-numeric n. */
    private static Map<String, String> pick(List<Map<String, String>> apps, String n) {
        if (apps.isEmpty()) {
            return null;
        }
        int index = 0;
        try {
            index = Math.abs(Integer.parseInt(n));
        } catch (NumberFormatException e) {
            // any other value shows the first app
        }
        return apps.get(index % apps.size());
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private String click(Map<String, String> app) {
        return app == null ? baseUrl + "/landing" : baseUrl + "/click?app=" + app.get("package");
    }

    private String item(Map<String, String> app) {
        if (app == null) {
            return "";
        }
        return "<img src=\"" + baseUrl + "/image/" + app.get("package") + ".png\" width=\"64\" height=\"64\"/><b>"
                + app.get("name") + "</b><p>" + app.get("description") + "</p>";
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void html(HttpExchange exchange, String content) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + content + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        send(exchange, 302, "text/plain", new byte[0]);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A width x height PNG of one RGB color. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                deflate.write(0);
                for (int x = 0; x < width; x++) {
                    deflate.write(rgb >> 16);
                    deflate.write(rgb >> 8);
                    deflate.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
