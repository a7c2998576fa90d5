/*
 * Checks the two write modes of Storage-backed Prefs. commit writes through at once, so a fresh
 * Storage with the same name reads the values back. apply updates memory at once and counts the
 * pending writes. The file stays untouched until a single flush runs on the main looper 100 ms
 * later.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void committedEditsAreReadBackAfterTheObjectsAreRecreated() {
        // 5000000000 does not fit in an int, so reading it back shows that longs keep all 64 bits.
        Prefs prefs = Storage.prefsOf(new Storage("store_test"));
        AppConfig.commit(new PrefsEditor(prefs).putLong("last_check_ping", 5000000000L).putInt("pref_ac", 7).putString("pdn", "x"));

        Prefs restarted = Storage.prefsOf(new Storage("store_test"));
        assertEquals(5000000000L, restarted.getLong("last_check_ping", 0L));
        assertEquals(7, restarted.getInt("pref_ac", -1));
        assertEquals("x", restarted.getString("pdn", null));
        assertTrue(restarted.contains("pdn"));
        // Missing keys and values of another type answer the default.
        assertEquals(-1, restarted.getInt("missing", -1));
        assertEquals(-1, restarted.getInt("pdn", -1));

        // A removal is persisted too.
        AppConfig.commit(new PrefsEditor(restarted).remove("pdn"));
        // Each check builds a new Storage, so the removal is read from persisted data and not from
        // the object that made it.
        assertNull(Storage.prefsOf(new Storage("store_test")).getString("pdn", null));
        assertFalse(Storage.prefsOf(new Storage("store_test")).contains("pdn"));
    }

    @Test
    public void appliedEditsAreWrittenByOneDelayedFlush() {
        Prefs prefs = Storage.prefsOf(new Storage("store_flush"));
        // The two applies share one scheduled flush, and writeCount counts both pending writes.
        AppConfig.apply(new PrefsEditor(prefs).putLong("expbits", 11L));
        AppConfig.apply(new PrefsEditor(prefs).putLong("sest_totta", 12L));

        // Readable at once, but not on disk until the one queued flush runs 100 ms later.
        assertEquals(12L, prefs.getLong("sest_totta", 0L));
        assertEquals(2, prefs.writeCount.get());
        assertTrue(prefs.flushScheduled.get());
        // The flush writes into the platform preferences file of the same name, so reading that
        // file shows what is on disk.
        SharedPreferences file = RuntimeEnvironment.getApplication().getSharedPreferences("store_flush", Context.MODE_PRIVATE);
        // 99 ms is one short of the delay. The next 1 ms reaches it and runs the flush.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertFalse(file.contains("expbits"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(11L, file.getLong("expbits", 0L));
        assertEquals(12L, file.getLong("sest_totta", 0L));
        // After the flush, the pending count and the flag are reset, so the next apply schedules a
        // new flush.
        assertEquals(0, prefs.writeCount.get());
        assertFalse(prefs.flushScheduled.get());
        assertEquals(12L, Storage.prefsOf(new Storage("store_flush")).getLong("sest_totta", 0L));
    }
}
