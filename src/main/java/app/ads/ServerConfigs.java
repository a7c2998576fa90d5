/*
 * Builds six server configurations once, in a static initializer. Each is set up on a working
 * ServerConfig built from a comma-separated URL list. It is then passed to the ServerConfig
 * constructor that takes another config, and only that second object is published. The SDK entry
 * is derived from the entry before it, so the order of construction matters.
 */
package app.ads;

import common.ServerConfig;

public abstract class ServerConfigs {
    public static final ServerConfig defaultServers;

    public static final ServerConfig appliftServers;

    public static final ServerConfig sdkServers;

    public static final ServerConfig offerwallServers;

    public static final ServerConfig noGooglePlayServers;

    public static final ServerConfig mediationServers;

    static {
        // The constructor takes one or more base URLs separated by commas.
        ServerConfig defaults = new ServerConfig("https://sdk.appbrain.com,https://sdk-b.apptornado.com");
        defaults.serverKey = "pserver";
        defaults.path = "/api/pb?action=";
        defaults.pathKey = "ppath";
        defaults.port = 8086;
        defaults.secure = true;
        defaultServers = new ServerConfig(defaults);
        ServerConfig applift = new ServerConfig("https://applift-a.apptornado.com,https://applift-b.apptornado.com");
        applift.serverKey = "adserver";
        applift.secure = true;
        applift.port = 8092;
        appliftServers = new ServerConfig(applift);
        // Reads the entry assigned just above, so it must follow it. The path and path key taken
        // from that entry are then overwritten, leaving the same servers, port, security flag and
        // server key with the default API path.
        ServerConfig sdk = new ServerConfig(appliftServers.urls);
        sdk.path = appliftServers.path;
        sdk.port = appliftServers.port;
        sdk.secure = appliftServers.secure;
        sdk.serverKey = appliftServers.serverKey;
        sdk.pathKey = appliftServers.pathKey;
        sdk.path = "/api/pb?action=";
        sdk.pathKey = "ppath";
        sdkServers = new ServerConfig(sdk);
        ServerConfig offerwall = new ServerConfig("https://applift-a.apptornado.com");
        // path and pathKey are cleared and then set again a few lines below, so only the later
        // values count.
        offerwall.path = null;
        offerwall.port = 8092;
        offerwall.secure = true;
        offerwall.serverKey = "owserver";
        offerwall.pathKey = null;
        offerwall.path = "/offerwall/";
        offerwall.pathKey = "offer_url";
        offerwallServers = new ServerConfig(offerwall);
        ServerConfig noGooglePlay = new ServerConfig("https://applift-a.apptornado.com");
        noGooglePlay.path = null;
        noGooglePlay.port = 8092;
        noGooglePlay.secure = true;
        // Shares its server key with the offerwall entry but has its own path and path key.
        noGooglePlay.serverKey = "owserver";
        noGooglePlay.pathKey = null;
        noGooglePlay.path = "/no-google-play";
        noGooglePlay.pathKey = "noplaypath";
        noGooglePlayServers = new ServerConfig(noGooglePlay);
        // No pathKey is set for the mediation entry.
        ServerConfig mediation = new ServerConfig("https://mediation1.apptornado.com");
        mediation.serverKey = "medserver";
        mediation.path = "/api/mediation?action=";
        mediation.secure = true;
        mediation.port = 8113;
        mediationServers = new ServerConfig(mediation);
    }
}
