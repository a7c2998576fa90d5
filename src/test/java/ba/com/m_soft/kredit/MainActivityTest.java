/*
 * UI tests for the main activity that look for views by text or content description in the host
 * view. start grants INTERNET, sets the activity up and runs the main looper; click presses the
 * parent of the first match and runs the looper again. The tests cover the first screen, the
 * overflow menu with its About dialog, and the first menu item's dialog over two rounds. They also
 * cover a consent request to a local ConsentServer that succeeds once and then fails with a logged
 * warning.
 */
package ba.com.m_soft.kredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.AdsState;

import app.ads.SdkInitializer;

import consentserver.ConsentServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void tearDown() {
        app.ads.PingTest.dropPendingSend();
    }

    public static MainActivity start() {
        // An installed app holds the INTERNET permission its manifest asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Walks depth-first, the root before its children; a view is added once even when both its
     * text and its description match.
     */
    public static List<View> find(View root, String textOrDescription) {
        List<View> out = new ArrayList<>();
        if ((root instanceof TextView && textOrDescription.equals(((TextView) root).getText().toString()))
                || textOrDescription.equals(String.valueOf(root.getContentDescription()))) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), textOrDescription));
            }
        }
        return out;
    }

    public static void click(MainActivity activity, String textOrDescription) {
        // The first match in tree order is used, and its parent, not the match itself, receives
        // the click; with no match get(0) throws.
        View view = find(activity.host.view, textOrDescription).get(0);
        ((View) view.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheScreen() {
        MainActivity activity = start();
        View root = activity.host.view;
        assertEquals(1, find(root, "Kredit 2.24").size());
        // The resource ids are read through getString, so the check follows whatever text the
        // app's resources hold.
        assertEquals(1, find(root, activity.getString(2131492991)).size());
        assertEquals(1, find(root, "Kredit").size());
        // Info and the overflow button show; the placeholder icons get no button.
        assertEquals(1, find(root, "More options").size());
        assertEquals(0, find(root, "Placeholder").size());
        assertEquals(0, find(root, "About").size());
    }

    @Test
    public void overflowMenuOpensTheAboutDialog() {
        MainActivity activity = start();
        click(activity, "More options");
        // Each item shows its icon (described by the label) and its label.
        assertEquals(2, find(activity.host.view, "About").size());
        assertEquals(2, find(activity.host.view, "Share").size());
        click(activity, "About");
        // Choosing an item closes the menu, so its labels are gone.
        assertEquals(0, find(activity.host.view, "About").size());
        // The dialog repeats the bar's title and subtitle.
        assertEquals(2, find(activity.host.view, "Credit calculator, version 2.24").size());
        assertEquals(2, find(activity.host.view, "Kredit").size());
        find(activity.host.view, "OK").get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK only the bar's own copy is left.
        assertEquals(1, find(activity.host.view, "Kredit").size());
    }

    @Test
    public void firstMenuItemShowsTheAlertDialogEachTime() {
        MainActivity activity = start();
        // A second round checks that the dialog opens again after it was dismissed.
        for (int round = 0; round < 2; round++) {
            click(activity, "More options");
            click(activity, "New calculation");
            View root = activity.host.view;
            assertEquals(1, find(root, activity.getString(2131493010)).size());
            assertEquals(1, find(root, activity.getString(2131492866)).size());
            for (int id : new int[] {2131492879, 2131492877, 2131492878}) {
                assertEquals(1, find(root, activity.getString(id)).size());
            }
            // This button dismisses the dialog; idling lets the dismissal run before the check.
            find(root, activity.getString(2131492865)).get(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, find(root, activity.getString(2131493010)).size());
        }
    }

    /**
     * Waits up to about five seconds for the server to log the expected number of requests. It
     * then waits 100 ms more so the reply can be handled and posted, and runs the main looper to
     * apply it.
     */
    static void awaitConsent(int requests, ConsentServer server) throws InterruptedException {
        for (int i = 0; i < 500 && server.requests.size() < requests; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstCompositionStartsAdsAndAsksForConsent() throws Exception {
        ConsentServer server = ConsentServer.start();
        try {
            server.pointApp(RuntimeEnvironment.getApplication());
            // A German default locale makes the consent request carry region "DE".
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            // Clearing the stored consent info lets the assertion below see it filled in again by
            // this start.
            AdsState.consentInfo = null;
            start();
            awaitConsent(1, server);
            assertTrue(AdsState.initialized.get());
            assertTrue(SdkInitializer.instance.isEnabled());
            assertTrue(server.requests.get(0).contains("\"region\":\"DE\""));
            assertNotNull(AdsState.consentInfo);
            assertEquals(5, AdsState.consentInfo.getConsentStatus());
            assertEquals(2, AdsState.consentInfo.getPrivacyOptions());

            // With the server down, the second start's consent update fails; the log is cleared
            // first so only this run's warnings are searched.
            server.down = true;
            ShadowLog.clear();
            start();
            awaitConsent(2, server);
            boolean reported = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
                reported |= item.type == Log.WARN && item.msg.startsWith("consent update failed (7)");
            }
            assertTrue(reported);
        } finally {
            // Restored in finally, so later tests in the same process see the US locale whatever
            // the outcome.
            java.util.Locale.setDefault(java.util.Locale.US);
            server.stop();
        }
    }
}
