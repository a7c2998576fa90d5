package app.ads;

import common.AppConfig;

/** Holds the SDK's remote settings. */
public final class ConfigHolder {
    public static final RemoteConfig remoteConfig = new RemoteConfig(AppConfig.instance.configPrefs);
}
