package common;

/**
 * One server of the SDK. Its address comes from the setting named {@link #serverKey} (e.g.
 * "pserver" = "http://127.0.0.1:8086"), else from the first host that {@link #urls} lists. The path
 * comes from the setting named {@link #pathKey}, else {@link #path}.
 */
public final class ServerConfig {
    /** Comma-separated default hosts; the first is used while no setting names this server. */
    public final String urls;
    public String serverKey;
    public String path;
    public String pathKey;
    public int port;
    public boolean secure;

    public ServerConfig(String urls) {
        this.urls = urls;
    }

    public ServerConfig(ServerConfig other) {
        this.urls = other.urls;
        this.serverKey = other.serverKey;
        this.path = other.path;
        this.pathKey = other.pathKey;
        this.port = other.port;
        this.secure = other.secure;
    }

    /**
     * The base address plus path. A bare host gets the scheme from {@link #secure} and the
     * {@link #port}.
     */
    @Override
    public final String toString() {
        Prefs settings = Storage.prefsOf(AppConfig.instance.configPrefs);
        String server = serverKey == null ? null : settings.getString(serverKey, null);
        if (server == null || server.isEmpty()) {
            server = urls.split(",")[0].trim();
        }
        if (!server.contains("://")) {
            server = (secure ? "https://" : "http://") + server + (port > 0 ? ":" + port : "");
        }
        String suffix = pathKey == null ? null : settings.getString(pathKey, null);
        if (suffix == null) {
            suffix = path;
        }
        return suffix == null ? server : server + suffix;
    }
}
