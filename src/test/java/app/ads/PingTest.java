package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import common.AppConfig;
import common.ServerConfig;
import common.Storage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import protocol.ServerSettings;

/** PingTask against the ad server stand-in, once answering and once down. */
@RunWith(RobolectricTestRunner.class)
public class PingTest {

    /** The ping manager outlives a test: a send it still holds must not run in the next one. */
    public static void dropPendingSend() {
        PingManager manager = PingManager.get();
        shadowOf(manager.queue.getLooper()).idle();
        manager.queue.removeCallbacksAndMessages(null);
        manager.deadline = Long.MAX_VALUE;
    }

    @After
    public void tearDown() {
        dropPendingSend();
    }

    private static int pingCount() {
        return Storage.prefsOf(AppConfig.instance.storage).getInt("pingcount", 0);
    }

    @Test
    public void pingAnsweredThenDownThenAnsweredAgain() throws Exception {
        AdServer server = AdServer.start();
        try {
            // A fresh install answers the first default host that ServerConfigs lists; the setting wins.
            ServerSettings cleared = new ServerSettings();
            cleared.keys.add("pserver");
            cleared.values.add("");
            StatsHolder.stats.applySettings(cleared);
            assertEquals("https://sdk.appbrain.com/api/pb?action=", ServerConfigs.defaultServers.toString());
            ServerConfig bare = new ServerConfig("example.invalid,other.invalid");
            bare.port = 8092;
            assertEquals("http://example.invalid:8092", bare.toString());
            server.pointSdk();
            assertEquals(server.baseUrl + "/api/pb?action=", ServerConfigs.defaultServers.toString());
            assertEquals(server.baseUrl + "/offerwall/", ServerConfigs.offerwallServers.toString());
            int counted = pingCount();

            // Kind 0 marks the stored ping counted and sends it 10 s later; kind 1 flushes it now.
            PingManager manager = PingManager.get();
            // The manager lives as long as the process: drop what an earlier test left pending.
            manager.queue.removeCallbacksAndMessages(null);
            shadowOf(manager.queue.getLooper()).idle();
            manager.deadline = Long.MAX_VALUE;
            long before = System.currentTimeMillis();
            new PingTask(manager, 0).run();
            assertTrue(PingManager.loadPing().countPing);
            assertTrue(manager.deadline >= before + 10000L);
            new PingTask(manager, 1).run();
            shadowOf(manager.queue.getLooper()).idle();
            assertEquals(1, server.pings.size());
            assertTrue(server.pings.get(0).countPing);
            assertNull(PingManager.loadPing());
            // The answer's settings are applied and the ping is counted.
            assertEquals(60000L, manager.retryInterval);
            assertEquals(86400, RemoteConfig.getInt("ping_interval", 0));
            assertNotNull(RemoteConfig.getString("app_alert", null));
            assertEquals(counted + 1, pingCount());

            // Down: the ping is stored again and retried 10 % later each time, at most after a day.
            server.down = true;
            new PingTask(manager, 0).run();
            new PingTask(manager, 2).run();
            assertEquals(66000L, manager.retryInterval);
            assertTrue(PingManager.loadPing().countPing);
            assertTrue(manager.deadline < Long.MAX_VALUE);
            new PingTask(manager, 2).run();
            assertEquals(72600L, manager.retryInterval);
            manager.retryInterval = 86000000L;
            new PingTask(manager, 2).run();
            assertEquals(86400000L, manager.retryInterval);
            assertEquals(counted + 1, pingCount());

            // One good answer resets the interval to 60 s and counts the kept ping.
            server.down = false;
            new PingTask(manager, 2).run();
            assertEquals(60000L, manager.retryInterval);
            assertEquals(2, server.pings.size());
            assertEquals(counted + 2, pingCount());

            // AlertRequestHandler calls go to the "pserver" setting too.
            new AlertRequestHandler().call(server.alert(), "alert");
            assertTrue(server.requests.get(server.requests.size() - 1).startsWith("POST /api/pb?action=alert&pkg="));
        } finally {
            server.stop();
        }
    }
}
