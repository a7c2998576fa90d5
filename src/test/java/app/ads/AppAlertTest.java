/*
 * Robolectric tests of the app alert flow. Each test writes a Base64 AppAlert into the config
 * setting "app_alert". It then resumes an activity through DeferredAlertAction, which presents the
 * alert by its display type: 0 as a dialog, 1 as a slider bar, 3 as a notification and 4 as a web
 * popup. Dismissal, discard-interval, launcher-only, exclusion and SDK-state rules decide whether
 * it is taken at all. The alert classes keep their state in static fields and in two prefs stores,
 * so every test starts and ends through reset(). Two further tests cover ActivityTracker's
 * time-since-last-return report and DeferredAlertAction forwarding a lifecycle event.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.appbrain.AppBrainActivity;
import com.appbrain.AppBrainService;

import adserver.AdServer;
import common.AppConfig;
import common.PrefsEditor;
import common.Storage;
import model.AppAlert;
import proto.ProtoBuilder;
import ui.ActivityTracker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppAlertTest {
    private Application app;
    /**
     * SDK state from before the test, put back by reset() so the value set here does not leak.
     */
    private int savedState;

    @Before
    public void enable() {
        app = RuntimeEnvironment.getApplication();
        util.DisplayUtils.setAppContext(app);
        savedState = AppConfig.instance.state;
        // reset() also runs before the test, clearing statics left by another class. Because it
        // restores savedState, the "on" state 1 must be set after it.
        reset();
        AppConfig.instance.state = 1;
    }

    @After
    public void reset() {
        // Later test classes find the SDK state as it was before this one.
        AppConfig.instance.state = savedState;
        // These statics are shared by every alert path. Nulling dismissedIds makes the next check
        // reload the ids from storage.
        RequestValidator.pendingAlert = null;
        RequestValidator.current = null;
        RequestValidator.dismissedIds = null;
        RequestValidator.popupController = null;
        SliderManager.sliders = null;
        SliderManager.animate = true;
        AdDialogRegistry.dialogs.clear();
        AdDialogRegistry.recycled.clear();
        AdDialogRegistry.providers.clear();
        // Dismissed ids and the last discard time live in AppConfig.instance.storage, apart from
        // configPrefs, where the server settings go.
        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(AppConfig.instance.storage));
        editor.remove("app_alert_dismissed").remove("last_app_alert_discard");
        AppConfig.commit(editor);
        setting("app_alert", null);
        setting("alert_excluded", null);
    }

    private static void setting(String key, String value) {
        // A null value removes the key, so the setting reads as absent rather than as a stored
        // null.
        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(AppConfig.instance.configPrefs));
        AppConfig.commit(value == null ? editor.remove(key) : editor.putString(key, value));
    }

    /** An alert with a title, text and link, plus the extra has-bits given. */
    private static AppAlert alert(int id, int displayType, int extraBits) {
        // Fields are set on the builder's instance before build() so the built message carries
        // them.
        ProtoBuilder builder = AppAlert.defaultInstance.toBuilder();
        AppAlert alert = (AppAlert) builder.instance;
        alert.id = id;
        alert.displayType = displayType;
        alert.title = "News";
        alert.text = "A new version is out";
        alert.message = "A new version is out";
        alert.action = "https://example.com/update";
        // bitField marks which fields count as set. The tests pair extra bits with the fields they
        // fill: 64|128 with okText and cancelText, 0x100 with discardInterval, 512 with
        // launcherOnly and 2048 with url.
        alert.bitField = 1 | 2 | 8 | 16 | 32 | 1024 | extraBits;
        return (AppAlert) builder.build();
    }

    private static void offer(AppAlert alert) {
        // NO_WRAP keeps the encoded message on one line inside the stored string.
        setting("app_alert", Base64.encodeToString(alert.toByteArray(), Base64.NO_WRAP));
    }

    private static void resumed(Activity activity) {
        // Runs the alert check for this activity as a resume would. The 250 ms idle lets the
        // delayed display work posted to the main looper run.
        new DeferredAlertAction(SdkInitializer.instance, false, activity).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private static View slider(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The slider is found by its tag under the content view; null means no slider is attached.
        return content.findViewWithTag("appbrain.internal.AppAlertSliderManager");
    }

    @Test
    public void dialogShowsOkAndCancelAndCancellingMarksTheAlert() {
        AppAlert alert = alert(11, 0, 64 | 128);
        alert = (AppAlert) alert.toBuilder().instance;
        alert.okText = "Update";
        // An empty cancel text makes the negative button fall back to the platform's Cancel
        // string, as the assertion below checks.
        alert.cancelText = "";
        offer(alert);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        resumed(controller.get());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(android.R.string.cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Cancelling counts as a dismissal: id 11 joins dismissedIds and pendingAlert is cleared.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RequestValidator.dismissedIds.contains(11));
        assertNull(RequestValidator.pendingAlert);

        // A single OK with the platform's text; a dialog whose alert is no longer current goes on resume.
        offer(alert(12, 0, 0));
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        resumed(second.get());
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(android.R.string.ok), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // With current cleared, the shown dialog no longer matches it, so the next resume removes
        // it.
        RequestValidator.current = null;
        second.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void servedAlertsOkOpensItsActionAndLauncherOnlyKeepsItOffOtherActivities() throws Exception {
        // The SDK is pointed at a local AdServer, whose inventory properties shape the alert in
        // the ping answer. The finally block stops it even when an assertion fails.
        AdServer server = AdServer.start();
        try {
            server.pointSdk();
            ping();
            resumed(Robolectric.buildActivity(Activity.class).setup().get());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The positive button starts an activity whose data is the server's "alert.action".
            assertEquals(server.inventory.getProperty("alert.action"), shadowOf(app).getNextStartedActivity().getDataString());

            server.inventory.setProperty("alert.id", "8");
            server.inventory.setProperty("alert.launcherOnly", "true");
            ping();
            // Dialogs shown so far. A launcher-only alert over a plain Activity must add none,
            // though it is still kept as pending with id 8.
            int shown = ShadowAlertDialog.getShownDialogs().size();
            resumed(Robolectric.buildActivity(Activity.class).setup().get());
            assertEquals(8, RequestValidator.pendingAlert.id);
            assertEquals(shown, ShadowAlertDialog.getShownDialogs().size());
        } finally {
            server.stop();
        }
    }

    /** One ping to the ad server stand-in, whose answer carries its alert. */
    private static void ping() {
        PingManager manager = PingManager.get();
        // PingTask kinds 0 and 2 run directly. Clearing the manager's queue afterwards drops any
        // delayed work they posted, so none leaks into later tests.
        new PingTask(manager, 0).run();
        new PingTask(manager, 2).run();
        manager.queue.removeCallbacksAndMessages(null);
    }

    @Test
    public void sliderIsAddedOnceAndItsClickOpensTheLink() {
        offer(alert(21, 1, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        resumed(activity);
        // A second resume must not add a second bar: the content view keeps one child and
        // SliderManager holds one slider.
        resumed(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        View bar = slider(activity);
        assertNotNull(bar);
        assertEquals(1, SliderManager.sliders.size());

        // Clicking the bar opens the link as ACTION_VIEW, removes the bar and marks id 21
        // dismissed.
        bar.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/update", opened.getDataString());
        assertNull(slider(activity));
        assertTrue(RequestValidator.dismissedIds.contains(21));

        // The × closes it without opening anything.
        offer(alert(22, 1, 0));
        resumed(activity);
        ViewGroup bar2 = (ViewGroup) slider(activity);
        // Child 1 of the bar is the close control. It removes the bar and starts no activity, yet
        // still marks id 22 dismissed.
        bar2.getChildAt(1).performClick();
        assertNull(slider(activity));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(RequestValidator.dismissedIds.contains(22));
    }

    @Test
    public void notificationOpensTheLinkThroughTheService() {
        offer(alert(31, 3, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        resumed(activity);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is posted under this tag, with the alert id 31 as its notification id.
        Notification notification = shadowOf(manager).getNotification("appbrain.internal.AppAlertNotificationManager", 31);
        assertNotNull(notification);
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags);
        assertEquals("News", notification.tickerText.toString());
        // Posting alone marks the id dismissed, before any tap.
        assertTrue(RequestValidator.dismissedIds.contains(31));

        // The content intent starts a service with action "appalert". Running AppBrainService with
        // it opens the link.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isServiceIntent());
        assertEquals("appalert", intent.getAction());
        Robolectric.buildService(AppBrainService.class, intent).create().startCommand(0, 1);
        assertEquals("https://example.com/update", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void webPopupShowsOnceLoadedAndCloseCancelsIt() {
        AppAlert alert = (AppAlert) alert(41, 4, 2048).toBuilder().instance;
        alert.url = "data:text/html,<a href='close://'>Close</a>";
        offer(alert);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        resumed(activity);
        // The second resume must not create a second popup, so the registry holds one dialog.
        resumed(activity);
        assertEquals(1, AdDialogRegistry.dialogs.size());
        AdDialog dialog = AdDialogRegistry.dialogs.iterator().next();
        assertSame(activity, dialog.getOwnerActivity());
        assertEquals(alert.url, shadowOf(dialog.webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(dialog.webView).getWebViewClient();
        // The popup is not shown until its page finishes loading. Then the AlertPopupController
        // fragment is added, the dialog shows and current matches pendingAlert.
        client.onPageFinished(dialog.webView, alert.url);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.loaded);
        assertNotNull(activity.getFragmentManager().findFragmentByTag(AlertPopupController.TAG));
        assertTrue(dialog.isShowing());
        assertSame(RequestValidator.current, RequestValidator.pendingAlert);

        assertTrue(client.shouldOverrideUrlLoading(dialog.webView, "close://"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(RequestValidator.dismissedIds.contains(41));

        // A page that fails to load drops its popup.
        offer(alert(42, 4, 0));
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        resumed(other);
        AdDialog failed = AdDialogRegistry.dialogs.iterator().next();
        // Error code -2 on load removes the dialog from AdDialogRegistry.
        shadowOf(failed.webView).getWebViewClient().onReceivedError(failed.webView, -2, "down", "x");
        assertTrue(AdDialogRegistry.dialogs.isEmpty());
    }

    @Test
    public void alertsAreSkippedByDismissalIntervalLauncherAndActivityRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A dismissed id is skipped, also once the ids are read back from the store.
        RequestValidator.markShown(alert(51, 1, 0), false);
        // Id 51 was stored by markShown. Nulling the cached set makes the check read it back from
        // storage.
        RequestValidator.dismissedIds = null;
        offer(alert(51, 1, 0));
        resumed(activity);
        assertNull(RequestValidator.pendingAlert);

        // Bit 0x100: it waits discardInterval seconds after the last discard.
        AppAlert waiting = (AppAlert) alert(52, 1, 0x100).toBuilder().instance;
        waiting.discardInterval = 3600;
        offer(waiting);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        resumed(other);
        // The first resume does not take it. With the last discard set 7200 s back, beyond the
        // 3600 s interval, the next resume takes id 52.
        assertNull(RequestValidator.pendingAlert);
        AppConfig.commit(new PrefsEditor(Storage.prefsOf(AppConfig.instance.storage))
                .putLong("last_app_alert_discard", System.currentTimeMillis() - 7200_000L));
        resumed(other);
        assertEquals(52, RequestValidator.pendingAlert.id);
        // Cleared so the next case starts with nothing pending.
        RequestValidator.pendingAlert = null;

        // A launcher-only alert shows only over one of the package's launcher activities.
        AppAlert launcher = (AppAlert) alert(53, 1, 512).toBuilder().instance;
        launcher.launcherOnly = true;
        offer(launcher);
        resumed(activity);
        assertNull(slider(activity));
        // Registering Activity as a MAIN/LAUNCHER activity of the package lets the same
        // launcher-only alert show on the next resume.
        ComponentName name = new ComponentName(app, Activity.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
        resumed(activity);
        assertNotNull(slider(activity));
        RequestValidator.pendingAlert = null;

        // Nothing is read while the SDK is off, over an excluded activity or over the SDK's own.
        offer(alert(54, 1, 0));
        // State 0 stops any alert from being read; 1 turns reading back on.
        AppConfig.instance.state = 0;
        resumed(activity);
        assertNull(RequestValidator.pendingAlert);
        AppConfig.instance.state = 1;
        // "alert_excluded" holds activity class names; this one names the test activity itself.
        setting("alert_excluded", Activity.class.getName());
        resumed(activity);
        assertNull(RequestValidator.pendingAlert);
        setting("alert_excluded", null);
        // An AppBrainActivity, not even set up, also takes no alert. The final resume over the
        // plain activity takes id 54, proving the alert was still available.
        resumed(Robolectric.buildActivity(AppBrainActivity.class).get());
        assertNull(RequestValidator.pendingAlert);
        resumed(activity);
        assertEquals(54, RequestValidator.pendingAlert.id);
    }

    @Test
    public void startedActivityIsTrackedAndTimeSinceLastReturnReported() {
        ActivityTracker tracker = ActivityTracker.instance;
        // ActivityTracker.instance is shared, so its list is cleared at the start and again at the
        // end.
        tracker.activities.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last return is stored 60 s back. With no activity started, the report is the elapsed
        // time, so the range allows a few seconds of test time.
        lastReturn(System.currentTimeMillis() - 60_000L);
        tracker.onActivityStarted(activity);
        assertTrue(tracker.activities.contains(activity));
        long since = MinTimestamp.minimum.request(activity, 1, null);
        assertTrue(String.valueOf(since), since >= 60_000L && since < 70_000L);

        // With an activity already started nothing is reported; a finishing one is dropped.
        lastReturn(System.currentTimeMillis() - 5_000L);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        second.finish();
        tracker.onActivityStarted(second);
        // An activity is already tracked, so the reported value stays the earlier one, and the
        // finishing activity is not added.
        assertEquals(since, MinTimestamp.minimum.request(second, 1, null));
        assertFalse(tracker.activities.contains(second));

        // No stored time reports 0, not the whole epoch.
        tracker.activities.clear();
        // A stored 0 means no return was recorded, and the report must be 0.
        lastReturn(0L);
        tracker.onActivityStarted(activity);
        assertEquals(0L, MinTimestamp.minimum.request(activity, 1, null));
        tracker.activities.clear();
    }

    private static void lastReturn(long time) {
        AppConfig.commit(new PrefsEditor(Storage.prefsOf(AppConfig.instance.storage)).putLong("usrcmbtr_timestamp", time));
    }

    @Test
    public void lifecycleEventIsForwardedOnce() {
        LifecycleOwner owner = () -> null;
        LifecycleRegistry registry = new LifecycleRegistry(owner);
        List<Lifecycle.Event> seen = new ArrayList<>();
        registry.addObserver((LifecycleEventObserver) (source, event) -> seen.add(event));
        // Forwarding ON_START to a fresh registry passes through ON_CREATE, so the observer sees
        // both.
        DeferredAlertAction forward = new DeferredAlertAction(registry, Lifecycle.Event.ON_START);
        forward.run();
        assertEquals(List.of(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START), seen);

        // The registry is already RESUMED. Running the action again adds no event and does not
        // move the state back, leaving CREATE, START and RESUME.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        forward.run();
        assertEquals(Lifecycle.State.RESUMED, registry.getCurrentState());
        assertEquals(3, seen.size());
        assertNotNull(owner);
    }
}
