/*
 * Checks three things about settings applied through StatsHolder.stats: RemoteConfig's typed
 * reads, its fallback to the caller's default, and that the settings persist in the config store.
 * It also checks that record() counts events in the state store.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import common.AppConfig;
import common.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import protocol.ServerSettings;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void answersFromThePingAnswersSettingsElseTheDefault() {
        // Nothing named "test_ophs" has been applied yet, so the default comes back.
        assertEquals(20, RemoteConfig.getInt("test_ophs", 20));

        ServerSettings settings = new ServerSettings();
        String[][] pairs = {{"test_ophs", "42"}, {"test_rload_t", "9000000000"}, {"test_nbp", "0.25"},
                {"test_app_alert", "abc"}, {"test_bbt", "x1"}};
        for (String[] pair : pairs) {
            settings.keys.add(pair[0]);
            settings.values.add(pair[1]);
        }
        StatsHolder.stats.applySettings(settings);

        assertEquals(42, RemoteConfig.getInt("test_ophs", 20));
        // 9000000000 exceeds the int range, so this checks that the value is parsed as a long.
        assertEquals(9000000000L, RemoteConfig.getLong("test_rload_t", 30000L));
        assertEquals(0.25, RemoteConfig.getDouble("test_nbp", 0.05), 0.0);
        assertEquals("abc", RemoteConfig.getString("test_app_alert", null));
        // Unparsable and missing settings answer the caller's default.
        assertEquals(3000, RemoteConfig.getInt("test_bbt", 3000));
        assertEquals(0.05, RemoteConfig.getDouble("test_missing", 0.05), 0.0);
        // The settings are kept in the config store, so a restart reads them back.
        assertEquals("42", Storage.prefsOf(new Storage(AppConfig.instance.configPrefs.fileName)).getString("test_ophs", null));

        RemoteConfig.record("test_event");
        RemoteConfig.record("test_event");
        // Each record call adds one to the "count_" key for that name, so two calls give 2.
        assertEquals(2L, Storage.prefsOf(AppConfig.instance.statePrefs).getLong("count_test_event", 0L));
    }
}
