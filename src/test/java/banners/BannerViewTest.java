/*
 * Drives BannerView against the local ad server and checks which delegate it picks, what it shows
 * and measures, and what it sends back. setUp restarts the server, writes config keys and an
 * expbits value, clears the banner cache and sets the SDK state, so every test starts from the
 * same sampling conditions. tearDown drops any ping still queued for sending. Results arrive
 * asynchronously, so waitFor alternates simulated main-looper time with short real sleeps until a
 * condition holds. The setting and bucket helpers write straight into the SDK's preference stores,
 * and that is how tests switch the behaviour under test.
 */
package banners;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import api.AdInstance;
import api.AdId;
import app.ads.AdBannerHolder;
import app.ads.AdClickListener;
import app.ads.AdResultFactory;
import app.ads.AdSettings;
import app.ads.AdSettingsBuilder;
import app.ads.AdViewFactory;
import app.ads.BannerController;
import app.ads.ItemSnapshot;
import app.ads.LayoutStyle;
import app.ads.PingManager;
import app.result.AdResult;
import cache.BannerCache;
import common.AppConfig;
import common.ImageLoader;
import common.PrefsEditor;
import common.Storage;
import loader.BannerLoader;
import loader.CacheManager;
import model.ItemBatch;
import othernetwork.ads.OtherNetworkBannerAdapter;
import protocol.PingEvent;
import protocol.PingRequest;
import util.DisplayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
    /**
     * Records every setVisible call in order, so a test can read the latest value or the whole
     * sequence. It also records whether release was called.
     */
    static class Listener implements AdInstance {
        final List<Boolean> visible = new ArrayList<>();
        boolean released;
        @Override public void release() { released = true; }
        @Override public void setVisible(boolean v) { visible.add(v); }
    }

    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AdServer.start();
        server.pointSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each key/value pair is committed to the config preferences before any banner reads them.
        // A later setting call overwrites only the keys it names.
        setting("nbp", "0", "bsample", "1", "bmedsample", "1");
        // bucket stores twice its argument, so expbits here becomes 18000. samplingDecisions shows
        // that 1000 does not sample where 9000 does.
        bucket(9000);
        // Clearing the shared cache stops ads cached by one test from being served to the next.
        BannerCache.instance = null;
        // Started but not ready, whatever an earlier test left: loads go through sampling.
        AppConfig.instance.state = 1;
    }

    @After
    public void tearDown() {
        server.stop();
        // Discards a ping send that this test left queued, so it does not run during a later test.
        app.ads.PingTest.dropPendingSend();
    }

    @Test
    public void sampledBannerShowsOwnAdAndClickOpensAdScreen() throws Exception {
        BannerView banner = new BannerView(activity);
        Listener listener = new Listener();
        banner.setBannerListener(listener);
        // Attaching the banner starts its load. With WRAP_CONTENT it measures to the 320×50 dp
        // size asserted below.
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BannerController controller = (BannerController) banner.getDelegate();
        // Waits until the ad view is the only child and the sample has been sent.
        waitFor(() -> banner.getChildCount() == 1 && controller.sampleSent);

        assertTrue(controller.factory instanceof AdResultFactory);
        assertEquals(DisplayUtils.dpToPx(320), banner.getMeasuredWidth());
        assertEquals(DisplayUtils.dpToPx(50), banner.getMeasuredHeight());
        // A sampled ad's id is a bare tag starting with &bt=. Cached ads in the next test carry a
        // full click URL instead.
        assertTrue(((String) controller.adResult.sampleId).startsWith("&bt="));
        assertEquals(Boolean.TRUE, listener.visible.get(listener.visible.size() - 1));

        // The click must open a screen whose screen extra is interstitial, and it must release the
        // listener.
        banner.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("interstitial", started.getStringExtra("screen"));
        assertTrue(listener.released);
    }

    @Test
    public void cachedAdsBuildEachLayoutWithTaggedClickUrl() throws Exception {
        setting("nbp", "1");
        // Each of the five template indexes builds a fresh banner. With schemeIndex 1 the expected
        // tag is layout × 1000 + 4097, so layout 2 must end with &bt=6097&id=11&tag=home.
        for (int layout = 0; layout < 5; layout++) {
            BannerView banner = new BannerView(activity);
            banner.settings.templateIndex = layout;
            banner.settings.schemeIndex = 1;
            banner.setAdId(new AdId(11, true, false));
            banner.setAdLabel("home");
            activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A banner id is mediated first; the server names no network, so the own ads follow.
            assertTrue(banner.getDelegate() instanceof AdBannerHolder);
            // The delegate field is replaced by a BannerController later on, so the test polls for
            // it instead of reading getDelegate once.
            waitFor(() -> banner.delegate instanceof BannerController);
            BannerController controller = (BannerController) banner.delegate;
            // The clickable view can sit deeper inside the child, so clickable searches the
            // child's whole subtree for the view with the ad click listener.
            waitFor(() -> banner.getChildCount() == 1 && clickable(banner.getChildAt(0)) != null);

            assertTrue(controller.factory instanceof AdViewFactory);
            String url = (String) controller.adResult.sampleId;
            // The message argument prints the actual URL when either check fails.
            assertTrue(url, url.startsWith(server.baseUrl + "/click?app="));
            assertTrue(url, url.endsWith("&bt=" + (layout * 1000 + 4096 + 1) + "&id=11&tag=home"));
            // Clicking a cached ad opens the redirect screen and passes the same URL that served
            // as the id.
            clickable(banner.getChildAt(0)).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("redirect", started.getStringExtra("screen"));
            assertEquals(url, started.getStringExtra("url"));
        }
        // After the loop, the server log must hold the banner request for id 11, with the label as
        // its tag.
        assertTrue(server.requests.contains("POST /banner?id=11&tag=home"));
    }

    @Test
    public void servedLayoutStyleAndPositionReachTheItemView() throws Exception {
        setting("nbp", "1");
        // Ids 3 and 4 serve app.1 (layout 3, style 1, position 0) and app.2 (layout 1, style 0, position 1).
        LayoutStyle[] layouts = {LayoutStyle.SCHEME_BANNER, LayoutStyle.GREEN_BANNER};
        String[] tags = {"&bt=5096&id=3", "&bt=4097&id=4"};
        for (int i = 0; i < 2; i++) {
            BannerView banner = new BannerView(activity);
            // The banner is preset to template 4 and scheme 2. The expected styles and the tags
            // &bt=5096 and &bt=4097 can therefore only come from what the server serves for ids 3
            // and 4.
            banner.settings.templateIndex = 4;
            banner.settings.schemeIndex = 2;
            banner.setAdId(new AdId(3 + i, true, false));
            activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            waitFor(() -> banner.delegate instanceof BannerController);
            BannerController controller = (BannerController) banner.delegate;
            waitFor(() -> banner.getChildCount() == 1 && clickable(banner.getChildAt(0)) != null);

            assertEquals(layouts[i], ((AdViewFactory) controller.factory).source);
            String url = (String) controller.adResult.sampleId;
            assertTrue(url, url.endsWith(tags[i]));
        }
    }

    @Test
    public void mediatedBannerLoadsNetworkPausesResumesAndDestroys() throws Exception {
        // Naming the adapter class in the served inventory makes the holder load that network. The
        // adapter's static call log is cleared so only this test's calls are compared.
        server.inventory.setProperty("mediation.banner", OtherNetworkBannerAdapter.class.getName());
        OtherNetworkBannerAdapter.calls.clear();
        BannerView banner = new BannerView(activity);
        Listener listener = new Listener();
        banner.setBannerListener(listener);
        banner.setAdId(new AdId(5, true, false));
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AdBannerHolder holder = (AdBannerHolder) banner.getDelegate();
        waitFor(() -> banner.getChildCount() == 1);

        // The loaded network banner must be registered in CacheManager under the loader's key, and
        // visibility must have been reported true exactly once.
        BannerLoader loader = (BannerLoader) holder.banner;
        assertSame(loader.loadedBanner, CacheManager.getInstance().entries.get(loader.cacheKey));
        assertEquals(List.of(true), listener.visible);

        // The broken flag is set only around pause and resume and is reset right away, so the
        // later destroy runs normally. The recorded calls show that both still reached the
        // adapter, after the request.
        OtherNetworkBannerAdapter.broken = true;
        banner.pause();
        banner.resume();
        OtherNetworkBannerAdapter.broken = false;
        assertEquals(List.of("request", "pause", "resume"), OtherNetworkBannerAdapter.calls);

        // A zero exact spec that follows a 300 px one must leave the measured width at 300.
        int exact300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        int exact0 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        banner.measure(exact300, exact300);
        banner.measure(exact0, exact0);
        assertEquals(300, banner.getMeasuredWidth());

        ((ViewGroup) banner.getParent()).removeView(banner);
        // Detaching from the parent tears the banner down. The adapter gets destroy, the loader is
        // marked destroyed, the holder drops it, the cache entry is removed and the banner is left
        // with no children.
        waitFor(() -> OtherNetworkBannerAdapter.calls.contains("destroy"));
        assertTrue(loader.destroyed);
        assertNull(holder.banner);
        assertNull(CacheManager.getInstance().entries.get(loader.cacheKey));
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void sizesFollowBannerSizeAndMeasureModes() {
        // Expected sizes: STANDARD is 320×50 dp. LARGE is 480×90 dp, and AT_MOST caps only the
        // width, so 300 stays 300. MATCH_PARENT is ten times the large size when unbounded and the
        // exact size under EXACTLY. RESPONSIVE is standard on a normal screen and large once the
        // large-screen qualifier is set.
        int px320 = DisplayUtils.dpToPx(320);
        int px480 = DisplayUtils.dpToPx(480);
        assertSize(BannerSize.STANDARD, MeasureSpec.UNSPECIFIED, 0, px320, DisplayUtils.dpToPx(50));
        assertSize(BannerSize.LARGE, MeasureSpec.AT_MOST, 5000, px480, DisplayUtils.dpToPx(90));
        assertSize(BannerSize.LARGE, MeasureSpec.AT_MOST, 300, 300, DisplayUtils.dpToPx(90));
        assertSize(BannerSize.MATCH_PARENT, MeasureSpec.UNSPECIFIED, 0, px480 * 10, DisplayUtils.dpToPx(90) * 10);
        assertSize(BannerSize.MATCH_PARENT, MeasureSpec.EXACTLY, 700, 700, 700);
        assertSize(BannerSize.RESPONSIVE, MeasureSpec.UNSPECIFIED, 0, px320, DisplayUtils.dpToPx(50));
        // The qualifier change holds for the rest of this test, so it comes last.
        RuntimeEnvironment.setQualifiers("+large");
        assertSize(BannerSize.RESPONSIVE, MeasureSpec.UNSPECIFIED, 0, px480, DisplayUtils.dpToPx(90));
    }

    @Test
    public void samplingDecisions() throws Exception {
        // A ready SDK loads at once, even with an experiment value of -1.
        AppConfig.instance.state = 3;
        bucket(-1);
        assertSampled(false, true);
        // bucket(-1) removed expbits. In order, the following cases show: the started state with
        // no expbits builds nothing, and an expbits of 2000 still builds nothing. With 18000 and
        // bsample 0, only labelled banners load. With bmedsample 0 and bsample 1, only unlabelled
        // ones load.
        AppConfig.instance.state = 1;
        assertSampled(false, false);
        bucket(1000);
        assertSampled(false, false);
        bucket(9000);
        setting("bsample", "0");
        assertSampled(false, false);
        assertSampled(true, true);
        setting("bsample", "1", "bmedsample", "0");
        assertSampled(true, false);
        assertSampled(false, true);
    }

    @Test
    public void viewIsRebuiltOnlyOnSizeChangeAndSampleSentOnceWithTheNextPing() throws Exception {
        PingManager manager = PingManager.get();
        BannerView banner = new BannerView(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BannerController controller = (BannerController) banner.getDelegate();
        waitFor(() -> banner.getChildCount() == 1 && controller.sampleSent);
        View first = banner.getChildAt(0);
        // Calling updateSize, sendSample and onVisible again without a size change keeps the same
        // child view.
        controller.updateSize();
        controller.sendSample();
        controller.onVisible();
        assertSame(first, banner.getChildAt(0));

        // After an exact 400 px measure, updateSize replaces the child and gives it the new width.
        int exact = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);
        banner.measure(exact, exact);
        controller.updateSize();
        assertNotSame(first, banner.getChildAt(0));
        assertEquals(400, banner.getChildAt(0).getLayoutParams().width);

        // Idling the ping queue's looper, flushing and idling again sends the queued events to the
        // server. There, exactly one bcsample event must carry this banner's sample id, even
        // though sendSample was called a second time.
        shadowOf(manager.queue.getLooper()).idle();
        manager.flush();
        shadowOf(manager.queue.getLooper()).idle();
        List<String> samples = new ArrayList<>();
        for (PingRequest ping : server.pings) {
            for (Object event : ping.events) {
                if (((PingEvent) event).key.equals("bcsample")) {
                    samples.add(((PingEvent) event).value);
                }
            }
        }
        assertEquals(List.of(controller.adResult.sampleId), samples);
    }

    @Test
    public void itemImageIsResizedOnlyOnAllowedHosts() {
        // On an allowed host, a trailing =w300 suffix becomes =h1600. An identicons path without a
        // suffix gets =h1600 appended, and any other host is left alone.
        assertEquals("https://img.example/a=h1600", imageUrl("https://img.example/a=w300"));
        assertEquals("https://x.identicons.example/identicons/b=h1600", imageUrl("https://x.identicons.example/identicons/b"));
        assertEquals("https://other.example/c.png", imageUrl("https://other.example/c.png"));
    }

    private String imageUrl(String url) {
        // Every parallel list gets one entry so item 0 is complete. The image URL is the only
        // value under test.
        ItemBatch batch = new ItemBatch();
        for (List list : List.of(batch.names, batch.descriptions, batch.clickUrls, batch.packageNames, batch.titles)) {
            list.add("x");
        }
        batch.imageUrls.add(url);
        AdViewFactory factory = new AdViewFactory(new ContextThemeWrapper(activity, 0), 0, 0,
                LayoutStyle.IMAGE, new AdSettings(new AdSettingsBuilder()), new ItemSnapshot(batch, 0));
        // The requested URL is read back from ImageLoader's record, which is keyed by the created
        // image view.
        AdResult result = factory.createView(640, 2000);
        return ImageLoader.getInstance().requested.get((ImageView) result.view);
    }

    /**
     * Builds a detached banner, optionally labelled, starts a load by hand and waits for it to
     * finish. A non-null factory means an ad was built.
     */
    private void assertSampled(boolean labelled, boolean expected) throws Exception {
        BannerView banner = new BannerView(activity);
        if (labelled) {
            banner.setAdLabel("x");
        }
        BannerController controller = (BannerController) banner.getDelegate();
        controller.load();
        waitFor(() -> !controller.started);
        assertEquals(expected, controller.factory != null);
    }

    /**
     * The same limit and mode go into both the width and the height spec. The expected height
     * shows whether the limit capped it.
     */
    private void assertSize(BannerSize size, int mode, int limit, int width, int height) {
        BannerView banner = new BannerView(RuntimeEnvironment.getApplication());
        banner.setSize(size);
        int spec = MeasureSpec.makeMeasureSpec(limit, mode);
        banner.measure(spec, spec);
        assertEquals(width, banner.getMeasuredWidth());
        assertEquals(height, banner.getMeasuredHeight());
    }

    /**
     * Searches depth first and stops at the first view whose click listener is an AdClickListener.
     * Returns null when the subtree has none.
     */
    private static View clickable(View view) {
        View found = shadowOf(view).getOnClickListener() instanceof AdClickListener ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = clickable(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private static void setting(String... pairs) {
        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(AppConfig.instance.configPrefs));
        for (int i = 0; i < pairs.length; i += 2) {
            editor.putString(pairs[i], pairs[i + 1]);
        }
        editor.commit();
    }

    /**
     * Stores value × 2, so 9000 becomes 18000. A negative value removes the key instead.
     */
    private static void bucket(long value) {
        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(AppConfig.instance.storage));
        (value < 0 ? editor.remove("expbits") : editor.putLong("expbits", value * 2)).commit();
    }

    /**
     * Runs up to 1000 rounds, each advancing the main looper by 10 ms of simulated time and
     * sleeping 5 ms of real time. That allows about 10 s simulated and at least 5 s real before
     * the final assert fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
