package util;

import common.AppConfig;
import common.Storage;

/**
 * This install's experiment bucket, 0..9999, taken from the experiment bits stored at init
 * ("expbits"); -1 while no bits are stored.
 */
public final class ExperimentConfig {
    public static final ExperimentConfig INSTANCE = new ExperimentConfig();

    public Object get() {
        long bits = Storage.prefsOf(AppConfig.instance.storage).getLong("expbits", -1L);
        if (bits == -1L) {
            return -1;
        }
        return (int) ((bits >>> 1) % 10000);
    }
}
