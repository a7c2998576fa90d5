/*
 * Robolectric tests of task classes that pick their action from a kind number, each run directly
 * with one kind and checked by its effect. They cover TaskRunner, DispatchTask, DeferredInitTask
 * and PrefetchTask. Further tests cover the offerwall status report, banner pause and resume, and
 * OMID session creation on AdBannerHolder. tearDown drops any pending ping send so it cannot reach
 * a later test.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.job.JobScheduler;
import android.webkit.WebView;
import android.os.Looper;
import activity.*;
import androidx.profileinstaller.ProfileInstallerInitializer;
import api.AdId;
import com.google.android.gms.internal.ads.*;
import common.*;
import java.time.Duration;
import java.util.Optional;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import util.DisplayUtils;
import androidx.emoji2.text.EmojiCompat;

@RunWith(RobolectricTestRunner.class)
public class MultiKindTasksTest {
    @After
    public void tearDown() {
        PingTest.dropPendingSend();
    }

    @Test
    public void translationRunnerKinds() throws Exception {
        banners.BannerView banner = new banners.BannerView(RuntimeEnvironment.getApplication());
        // Kind 2 cuts the label to its first 20 characters: the 26 letters become "a" through "t".
        new app.translation.TaskRunner(banner, 2, "abcdefghijklmnopqrstuvwxyz").run();
        assertEquals("abcdefghijklmnopqrst", banner.settings.analyticsLabel);
        // Kind 3 with an interstitial id leaves the banner's adId null.
        new app.translation.TaskRunner(banner, 3, AdId.interstitial(7)).run();
        assertNull(banner.settings.adId);
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        BackDispatcher dispatcher = new BackDispatcher(() -> { });
        // Kind 4 gives the dispatcher an invoker.
        new app.translation.TaskRunner(activity, 4, dispatcher).run();
        assertNotNull(dispatcher.invoker);
        int writes = ProfileInstallerInitializer.writes.get();
        new ProfileInstallerInitializer().create(activity);
        // No profile write has happened by 4.9 s. After a further 1.2 s one is due, but it lands
        // off the main thread, so the loop polls up to 200 times at 10 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(writes, ProfileInstallerInitializer.writes.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        for (int i = 0; i < 200 && ProfileInstallerInitializer.writes.get() == writes; i++) Thread.sleep(10);
        assertEquals(writes + 1, ProfileInstallerInitializer.writes.get());
    }

    @Test
    public void pingDispatchKinds() throws Exception {
        adserver.AdServer server = adserver.AdServer.start();
        server.pointSdk();
        DisplayUtils.setAppContext(RuntimeEnvironment.getApplication());
        PingManager manager = PingManager.get();
        // Deleting the saved ping makes the event count below start from zero.
        RuntimeEnvironment.getApplication().deleteFile(PingManager.FILE);
        // Kind 0: a limited event is queued only while its count lasts.
        protocol.PingEvent event = new protocol.PingEvent();
        event.key = "limited_event";
        event.bitField |= 8;
        // With a limit of 1, the first dispatch queues the event and takes the count to 0, so the
        // second queues nothing.
        manager.eventLimits.put("limited_event", 1);
        new DispatchTask(manager, event, 10000L, 0).run();
        new DispatchTask(manager, event, 10000L, 0).run();
        assertEquals(1, PingManager.loadPing().events.size());
        assertEquals(0, manager.eventLimits.get("limited_event"));

        // Kind 1: only the newest delayed report per PingTask stays scheduled.
        watchers.PingReportScheduler watcher = new watchers.PingReportScheduler(Looper.getMainLooper());
        PingTask flush = new PingTask(manager, 1);
        new DispatchTask(watcher, flush, 1000L, 1).run();
        Object first = watcher.pending.get(flush);
        // A second dispatch of the same PingTask replaces its pending runnable and removes the
        // first from the handler. After 1000 ms the newest runs and pending empties.
        new DispatchTask(watcher, flush, 1000L, 1).run();
        assertEquals(1, watcher.pending.size());
        assertNotSame(first, watcher.pending.get(flush));
        assertFalse(((android.os.Handler) watcher.handler).hasCallbacks((Runnable) first));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(watcher.pending.isEmpty());
        // Dropped here too, before the server stops.
        PingTest.dropPendingSend();
        server.stop();
    }

    @Test
    public void dispatchAndDeferredTasks() {
        DisplayUtils.setAppContext(RuntimeEnvironment.getApplication());
        pE player = new pE();
        player.P = "out";
        new DispatchTask(new q_2(player), "out", 16L).run();
        assertEquals(26, player.A.events.get(0)[1]);
        assertEquals(1, player.v.delivered.size()); // the current output: first frame told
        F3_2 renderer = new F3_2();
        new DispatchTask(renderer, "dec", 5L, 3).run();
        assertEquals(java.util.List.of("init dec 5", "owner " + renderer), renderer.k.notes);
        a5 adapter = new a5();
        new DispatchTask(new os(adapter, 1), 9L, Optional.of(3000L)).run();
        assertEquals(Optional.of("3"), adapter.reports.get(0)[4]);

        // Running kind 0 twice still leaves one pending job.
        new DeferredInitTask(0).run();
        new DeferredInitTask(0).run();
        JobScheduler jobs = (JobScheduler) DisplayUtils.getAppContext().getSystemService("jobscheduler");
        assertEquals(1, jobs.getAllPendingJobs().size());
        // After init, kind 1 loads EmojiCompat exactly once.
        EmojiCompat.init();
        new DeferredInitTask(1).run();
        assertEquals(1, EmojiCompat.get().loads);

        // "forcealm" 1: an alarm that starts AppBrainService instead of a job.
        jobs.cancelAll();
        PrefsEditor config = new PrefsEditor(Storage.prefsOf(AppConfig.instance.configPrefs));
        AppConfig.commit(config.putString("forcealm", "1"));
        new DeferredInitTask(0).run();
        // The flag is removed right after the run so it cannot reach other tests. The alarm is
        // already scheduled by then.
        AppConfig.commit(config.remove("forcealm"));
        assertEquals(0, jobs.getAllPendingJobs().size());
        AlarmManager alarms = (AlarmManager) DisplayUtils.getAppContext().getSystemService("alarm");
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        assertEquals(com.appbrain.AppBrainService.class.getName(), shadowOf(alarm).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void prefetchTaskStoresReferrerAndPrefix() {
        DisplayUtils.setAppContext(RuntimeEnvironment.getApplication());
        // A nanoTime suffix makes the value unique, so a leftover from an earlier run cannot pass.
        // Kind 1 stores the install referrer and kind 2 the prefixed instance id.
        String v = "v" + System.nanoTime();
        new PrefetchTask(v, 1).run();
        new PrefetchTask(v + "p", 2).run();
        Prefs main = Storage.prefsOf(AppConfig.instance.storage);
        assertEquals(v, main.getString("install_referrer", null));
        assertEquals(v + "p", main.getString("prefixed_instance_id_key", null));
    }

    @Test
    public void bridgeReportSendsStatus() throws Exception {
        adserver.AdServer server = adserver.AdServer.start();
        try {
            server.pointSdk();
            // INTERNET is granted before the SDK starts so the report can be sent.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
            SdkInitializer.start(RuntimeEnvironment.getApplication());
            OfferwallTest.screen(OfferwallTest.open(model.AdSource.DIRECT.value, -1)).jsInterface.report();
            // The status POST is sent asynchronously, so waitFor polls the server's request log.
            OfferwallTest.waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /offerwall/status")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void bannerPauseAndResumeReachTheIconView() {
        banners.BannerView banner = new banners.BannerView(RuntimeEnvironment.getApplication());
        BannerController controller = new BannerController(new events.AdEventListener(18, banner), new AdSettings(banner.settings));
        WebView shown = new WebView(RuntimeEnvironment.getApplication());
        WebView icon = new WebView(RuntimeEnvironment.getApplication());
        // Pause and resume reach only the icon WebView; the shown WebView is left untouched.
        controller.adResult = new WebViewLifecycle(shown, "pkg", icon);
        controller.onPause();
        assertTrue(shadowOf(icon).wasOnPauseCalled());
        controller.onResume();
        assertTrue(shadowOf(icon).wasOnResumeCalled());
        assertFalse(shadowOf(shown).wasOnPauseCalled() || shadowOf(shown).wasOnResumeCalled());
    }

    @Test
    public void omidSessionNeedsKnownOwnersAndActivation() {
        AdBannerHolder h = new AdBannerHolder();
        h.host = "partner";
        h.controller = "1.0";
        h.errorMessage = "javascript";
        h.consentStatus = 2; // video
        h.privacyOptions = 2;
        h.banner = new WebView(RuntimeEnvironment.getApplication());
        h.extra = "data";
        // With Cs.b.l false, session creation throws. With it true, each call creates a session
        // with its own setup id.
        Cs.b.l = false;
        assertThrows(IllegalStateException.class, h::createOmidSession);
        Cs.b.l = true;
        assertNotEquals(((mn) h.createOmidSession()).setup.id, ((mn) h.createOmidSession()).setup.id);
        h.errorMessage = "other"; // a video needs a known events owner, a display ad does not
        assertNull(h.createOmidSession());
        // consentStatus 1 gives a session even with an unknown owner, while 9 gives null.
        h.consentStatus = 1;
        assertNotNull(h.createOmidSession());
        h.consentStatus = 9;
        assertNull(h.createOmidSession());
    }
}
