/*
 * Calls TaskRunner directly, each time with a kind number and the payload object that kind acts
 * on, then checks the side effect. The effects checked are stored preferences, saved pings, worker
 * futures, view state or counters on the payload. run executes on the test thread, but some kinds
 * leave work on the ping queue or the main looper, so the tests idle those loopers or poll with
 * short sleeps before asserting. The tests share AppConfig's storage and the SdkInitializer
 * singleton, which an earlier test may already have started. tearDown drops any pending ping send.
 */
package task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.provider.Settings;
import android.view.View;
import android.widget.*;
import androidx.work.*;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import app.ads.*;
import com.google.android.gms.ads.identifier.AdvertisingIdService;
import common.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import util.DisplayUtils;
import androidx.work.ListenableWorker.Result;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.WorkManagerImpl;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiConnection;
import com.google.android.gms.common.api.internal.SignInCallback;
import com.google.android.gms.common.api.internal.TaskCallback;
import com.google.android.gms.common.api.internal.SignOutNotice;
import com.google.android.gms.appset.AppSetIdStore;
import com.google.android.gms.ads.internal.InternalRequest;
import com.google.android.gms.ads.internal.RequestDispatcher;
import com.google.android.gms.ads.internal.overlay.AdOverlay;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerKindsTest {
    private Application app;

    /**
     * A worker that throws when its input has a fail key and otherwise returns a plain Result. The
     * tests read the outcome from mFuture.
     */
    public static class Job extends Worker {
        public Job(Context c, ListenableWorker.Params p) { super(c, p); }
        @Override public Result doWork() {
            if (getInputData().getString("fail") != null) throw new IllegalStateException("boom");
            return new Result();
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DisplayUtils.setAppContext(app);
    }

    @After
    public void tearDown() {
        PingTest.dropPendingSend();
    }

    private static void run(int kind, Object payload) { new TaskRunner(kind, payload).run(); }

    /**
     * Idles the ping queue, then looks in the stored ping for any event whose value equals v.
     */
    private static boolean pinged(String v) {
        shadowOf(PingManager.get().queue.getLooper()).idle();
        protocol.PingRequest ping = PingManager.loadPing();
        return ping != null && ping.events.stream().anyMatch(e -> v.equals(((protocol.PingEvent) e).value));
    }

    private static Prefs main() { return Storage.prefsOf(AppConfig.instance.storage); }

    @Test
    public void initJobStoresExpbitsOnceAndBecomesReady() throws Exception {
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        // expbits is removed first, so the value checked below is the one this run writes.
        AppConfig.commit(new PrefsEditor(main()).remove("expbits"));
        int[] ready = new int[1];
        AppConfig.instance.readyListeners.add(() -> ready[0]++);
        SdkInitializer.start(app);
        assertTrue(SdkInitializer.status.isEnabled());
        // Polls for readiness for up to 2 s.
        for (int i = 0; i < 100 && !SdkInitializer.state.isReady(); i++) Thread.sleep(20);
        run(26, AppConfig.instance); // start() is a no-op when another test started the SDK first
        assertTrue(SdkInitializer.instance.isReady());
        assertEquals(0, util.ExperimentBits.ready.getCount());
        long bits = main().getLong("expbits", -1L);
        assertNotEquals(-1L, bits);
        // Slot 3 holds the hash of the bits in hex with "3" appended. For example, bits 0xff would
        // hash "ff3".
        assertEquals(DisplayUtils.hash(Long.toHexString(bits) + "3"), util.ExperimentBits.slotValues[3]);
        // A second run must leave expbits unchanged, because it is stored only once.
        run(26, AppConfig.instance);
        assertEquals(bits, main().getLong("expbits", -1L));
        // The ready listener's count is read only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ready[0] >= 1);
    }

    /**
     * Stores a last-check time, runs the deferred check with the given flag, lets the ping queue
     * finish and returns the last-check time that is left.
     */
    private static long pingCheck(boolean flag, long stored) {
        AppConfig.commit(new PrefsEditor(main()).putLong("last_check_ping", stored));
        new DeferredAlertAction(SdkInitializer.instance, flag, RuntimeEnvironment.getApplication()).run();
        shadowOf(PingManager.get().queue.getLooper()).idle();
        return main().getLong("last_check_ping", -1L);
    }

    @Test
    public void initStateAnswersAndPingCheckFollowsTestMode() throws Exception {
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        SdkInitializer.start(app);
        SdkInitializer init = SdkInitializer.instance;
        for (int i = 0; i < 100 && !init.isReady(); i++) Thread.sleep(20);
        // Each row is {state, enabled, ready}. State 0 is neither, states 1 and 2 are enabled but
        // not ready, and only state 3 is both.
        for (int[] s : new int[][] {{0, 0, 0}, {1, 1, 0}, {2, 1, 0}, {3, 1, 1}}) {
            AppConfig.instance.state = s[0];
            assertEquals(s[1] == 1, init.isEnabled());
            assertEquals(s[2] == 1, init.isReady());
        }
        boolean test = init.isTestMode();
        // Test mode follows the application's debuggable flag.
        assertEquals((app.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0, test);

        // The interval (s) comes from the key of the current mode; the other key must not count.
        PrefsEditor config = new PrefsEditor(Storage.prefsOf(AppConfig.instance.configPrefs));
        AppConfig.commit(config.putString(test ? "test_ping_interval" : "ping_interval", "100")
                .putString(test ? "ping_interval" : "test_ping_interval", "1"));
        // Deleting the ping file means the later loadPing checks start from nothing.
        app.deleteFile(PingManager.FILE);
        long now = System.currentTimeMillis();
        // With a 100 s interval, a check 50 s ago is too recent, so the time is kept. With the
        // flag off, 200 s ago is also kept and no ping is stored. With the flag on, 200 s ago is
        // due: the time moves to now and a counted ping is saved.
        assertEquals(now - 50000, pingCheck(true, now - 50000));
        assertEquals(now - 200000, pingCheck(false, now - 200000));
        assertNull(PingManager.loadPing());
        assertTrue(pingCheck(true, now - 200000) >= now);
        assertTrue(PingManager.loadPing().countPing);
        assertEquals(0L, pingCheck(true, now + 100000000L)); // a time ahead of now is reset
        // Both interval keys are removed so they do not affect later tests.
        AppConfig.commit(config.remove("ping_interval").remove("test_ping_interval"));
    }

    @Test
    public void manifestCheckNamesWhatIsMissing() {
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        // With INTERNET granted, kind 21 passes and sets keepRulesApplied.
        run(21, SdkInitializer.instance);
        assertTrue(SdkInitializer.instance.keepRulesApplied);
        shadowOf(app).denyPermissions("android.permission.INTERNET");
        assertEquals("Add the INTERNET permission to your Android manifest!", failure());
        // The permission is still denied here, yet the message names the activity, so the missing
        // activity is reported before the permission.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, "com.appbrain.AppBrainActivity"));
        assertEquals("No AppBrainActivity defined in the manifest!", failure());
    }

    /**
     * Returns the IllegalStateException message from kind 21, or null when the check passes.
     */
    private static String failure() {
        try { run(21, SdkInitializer.instance); return null; } catch (IllegalStateException e) { return e.getMessage(); }
    }

    @Test
    public void workerKinds() throws Exception {
        Job job = new Job(app, new ListenableWorker.Params());
        run(0, job);
        // Kind 0 completes the worker's future with the plain Result, or with the thrown exception
        // as the cause.
        assertEquals(Result.class, job.mFuture.get().getClass());
        job = new Job(app, new ListenableWorker.Params());
        job.getInputData().values.put("fail", "1");
        run(0, job);
        try { job.mFuture.get(); fail(); } catch (ExecutionException e) { assertEquals("boom", e.getCause().getMessage()); }

        ConstraintTrackingWorker w = new ConstraintTrackingWorker(app, new ListenableWorker.Params());
        // Kind 5 fails when there is no delegate class name. With the name and a registered
        // WorkSpec whose constraints are unmet, it retries. Once constraintsMet is set, it runs
        // Job and returns its Result.
        run(5, w);
        assertTrue(w.mFuture.get() instanceof Result.Failure); // no class name
        String id = w.getId().toString();
        WorkSpec spec = new WorkSpec(id, false);
        WorkManagerImpl.getInstance(app).mWorkDatabase.workSpecDao().specs.put(id, spec);
        w.getInputData().values.put("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", Job.class.getName());
        // Each step builds a new worker from the same params, since every worker has its own
        // future.
        w = new ConstraintTrackingWorker(app, w.mWorkerParameters);
        run(5, w);
        assertTrue(w.mFuture.get() instanceof Result.Retry);
        spec.constraintsMet = true;
        w = new ConstraintTrackingWorker(app, w.mWorkerParameters);
        run(5, w);
        assertEquals(Result.class, w.mFuture.get().getClass());

        // The direct kind 6 run and the kind 99 run that wraps another kind 6 runner must both
        // count the latch down within the 2 s await.
        CountDownLatch latch = new CountDownLatch(2);
        run(6, latch);
        run(99, new TaskRunner(6, latch));
        assertTrue(latch.await(2, TimeUnit.SECONDS));
    }

    @Test
    public void playServicesKinds() {
        ApiConnection conn = new ApiConnection(new Api.Client());
        // Kind 2 disconnects the client with a reason that names its class. Kind 1 followed by
        // kind 3 connects once and records failure code 4.
        run(2, new SignOutNotice(conn));
        assertEquals("com.google.android.gms.common.api.Api$Client disconnecting because it was signed out.", conn.client.disconnectReason);
        run(1, conn);
        run(3, new SignInCallback(conn));
        assertEquals(1, conn.connects);
        assertEquals(4, conn.failure.code); // sign-in required
        TaskCallback result = new TaskCallback();
        run(23, result);
        assertEquals(1, result.delivered);
        // Kind 7 keeps an app set id last used 389 days ago. At 391 days it clears both keys.
        SharedPreferences ids = AppSetIdStore.preferences(app);
        long day = 86400000L, now = System.currentTimeMillis();
        ids.edit().putString("app_set_id", "a").putLong("app_set_id_last_used_time", now - 389 * day).commit();
        run(7, new AppSetIdStore(app));
        assertTrue(ids.contains("app_set_id"));
        ids.edit().putLong("app_set_id_last_used_time", now - 391 * day).commit();
        run(7, new AppSetIdStore(app));
        assertFalse(ids.contains("app_set_id") || ids.contains("app_set_id_last_used_time"));
    }

    @Test
    public void storedValueKinds() throws Exception {
        AppConfig.commit(new PrefsEditor(Storage.prefsOf(AppConfig.instance.configPrefs)).putString("pdn", "p1"));
        // Kind 10 reads pdn from the config. A second run keeps reportedAt, and the value must end
        // up in a stored ping event.
        LastPdnReport last = new LastPdnReport();
        run(10, last);
        long at = last.reportedAt;
        run(10, last);
        assertEquals("p1", last.value);
        assertEquals(at, last.reportedAt);
        for (int i = 0; i < 200 && !pinged("p1"); i++) Thread.sleep(10);
        assertTrue(pinged("p1"));
        // Kind 16 saves the session total under sest_totta.
        run(16, new FinishedSession(1234L));
        assertEquals(1234L, main().getLong("sest_totta", 0L));

        VectorPrefs cache = VectorPrefs.instance;
        cache.expired = false;
        // A current pref_vector time keeps the cache from expiring. The value 1 later forces
        // expiry and a recount.
        AppConfig.commit(new PrefsEditor(main()).putLong("pref_vector", System.currentTimeMillis()));
        run(24, cache);
        assertFalse(cache.expired);
        // Counted: store installs (3, 20, 40 days old; a 50-day system app counts but is not the earliest).
        long day = 86400000L, now = System.currentTimeMillis();
        for (int age : new int[] {3, 20, 40, 50, 60}) {
            android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
            p.packageName = "store.app" + age;
            p.firstInstallTime = now - age * day;
            p.applicationInfo = new android.content.pm.ApplicationInfo();
            p.applicationInfo.packageName = p.packageName;
            p.applicationInfo.flags = age == 50 ? android.content.pm.ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(app.getPackageManager()).installPackage(p);
            app.getPackageManager().setInstallerPackageName(p.packageName, age == 60 ? "other.store" : "com.android.vending");
        }
        AppConfig.commit(new PrefsEditor(main()).putLong("pref_vector", 1L));
        run(24, cache);
        assertTrue(cache.expired);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the recount replaces the 1 in pref_vector.
        for (int i = 0; i < 200 && main().getLong("pref_vector", 0L) == 1L; i++) Thread.sleep(10);
        // Expected values: pref_ac is 4, counting 3, 20, 40 and 50 days and leaving out the 60-day
        // install from another installer. pref_ac7 is 1 (3 days), pref_ac30 is 2 (3 and 20 days),
        // and pref_ola is the install time of the 40-day package.
        assertArrayEquals(new long[] {4, 1, 2, now - 40 * day}, new long[] {main().getInt("pref_ac", -1),
                main().getInt("pref_ac7", -1), main().getInt("pref_ac30", -1), main().getLong("pref_ola", 0L)});
    }

    @Test
    public void handOnKinds() throws Exception {
        java.util.List<Object> got = new java.util.ArrayList<>();
        androidx.lifecycle.LiveData live = new androidx.lifecycle.LiveData() {
            @Override public void setValue(Object v) { got.add(v); }
        };
        // Kind 22 hands the pending value to setValue and resets mPendingData to NOT_SET.
        live.mPendingData = "v";
        run(22, live);
        assertEquals(java.util.List.of("v"), got);
        assertSame(androidx.lifecycle.LiveData.NOT_SET, live.mPendingData);

        // Kind 28 stores the default WebView user agent under the key given to the callback.
        run(28, new common.SaveValueCallback(28, "ua"));
        assertEquals(android.webkit.WebSettings.getDefaultUserAgent(app), main().getString("ua", "none"));

        // Kind 27 keeps the installer once; a fresh InstallSource reads the installer set here.
        java.lang.reflect.Field current = common.InstallSource.class.getDeclaredField("current");
        current.setAccessible(true);
        // Clearing the cached InstallSource makes get read the installer set on the next line. It
        // is cleared again afterwards so later tests build their own.
        current.set(null, null);
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "org.example.store");
        // The stored installer is removed first, so only this run can have written the value that
        // is asserted.
        AppConfig.commit(new PrefsEditor(main()).remove("installer"));
        run(27, common.InstallSource.get());
        current.set(null, null);
        assertEquals("org.example.store", main().getString("installer", null));
    }

    @Test
    public void advertisingIdKindRetriesThenFallsBack() {
        AdvertisingIdLoader loader = new AdvertisingIdLoader();
        // In the normal case, kind 18 gets an id from the service.
        run(18, loader);
        assertNotNull(loader.info.id);
        AdvertisingIdService.unavailable = true;
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "fallback-id");
        int calls = AdvertisingIdService.calls;
        loader = new AdvertisingIdLoader();
        // With the service unavailable, kind 18 calls it 3 times, then takes the id from the
        // advertising_id secure setting.
        run(18, loader);
        // The flag is reset before the asserts, so a failing assert does not leave the service
        // unavailable for other tests.
        AdvertisingIdService.unavailable = false;
        assertEquals(3, AdvertisingIdService.calls - calls);
        assertEquals("fallback-id", loader.info.id);
    }

    @Test
    public void smallKinds() {
        for (int[] m : new int[][] {{1, 2}, {2, 1}, {3, 3}, {4, 4}, {7, 1}}) {
            // Kind 19 maps the request mode to the dispatcher mode: 1→2, 2→1, 3→3, 4→4 and 7→1.
            run(19, new InternalRequest("r", m[0]));
            assertEquals(m[1], RequestDispatcher.lastMode);
        }
        int fresh = util.LifecycleHelpers.freshStarts;
        // Of one run with a Bundle and one with null, exactly one counts as a fresh start.
        run(17, new Bundle());
        run(17, null);
        assertEquals(fresh + 1, util.LifecycleHelpers.freshStarts);
    }

    @Test
    public void viewKinds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        boolean[] dismissed = {false};
        ScreenHost host = new ScreenHost() {
            public void close() { dismissed[0] = true; }
            public Activity getActivity() { return activity; }
            public Bundle getArguments() { return new Bundle(); }
            public boolean isFinishing() { return true; }
            public boolean isDismissed() { return dismissed[0]; }
            public boolean isFullscreen() { return true; }
        };
        // The host reports a finishing fullscreen activity, and close marks it dismissed.
        OfferwallScreen screen = new OfferwallScreen(host);
        screen.container = new LinearLayout(activity);
        // Kind 14 hides the container. After the host is dismissed, kind 13 leaves the visible
        // container as it is.
        run(14, new OfferChromeClient(screen));
        assertEquals(View.GONE, screen.container.getVisibility());
        screen.container.setVisibility(View.VISIBLE);
        host.close();
        run(13, new OfferWebViewClient(0, screen));
        assertEquals(View.VISIBLE, screen.container.getVisibility());

        banners.BannerView banner = new banners.BannerView(activity);
        BannerController controller = new BannerController(new events.AdEventListener(18, banner), new AdSettings(banner.settings));
        int spec = View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY);
        // measureDefault at exactly 320 px gives kind 8 a size to read, and the controller ends
        // with height 320.
        banners.BannerView.measureDefault(banner, spec, spec);
        run(8, controller);
        assertEquals(320, controller.height);

        TextView label = new TextView(activity);
        // Kind 9 starts a 200 ms animation on the label.
        run(9, new TextAnimationListener(new ReparentClickListener(label, null, new RelativeLayout(activity), null), "h", "f"));
        assertEquals(200L, label.getAnimation().getDuration());

        AdOverlay overlay = new AdOverlay(new View(activity));
        overlay.view.setVisibility(View.GONE);
        // Kind 15 stops the countdown, finishes the overlay and shows its hidden view.
        run(15, overlay);
        assertTrue(overlay.countdownStopped && overlay.finished);
        assertEquals(View.VISIBLE, overlay.view.getVisibility());
    }
}
