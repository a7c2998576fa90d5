/*
 * Robolectric tests of interstitials against a local AdServer the SDK is pointed at.
 * InterstitialBuilder moves through numbered states as it is attached, preloaded, shown and
 * dismissed. InterstitialShowTask chooses between a mediated ad, the app popup and the offerwall.
 * AppBrainActivity builds the screen named by its "screen" extra, and EventRegistry turns numbered
 * event codes into listener callbacks. Every callback is appended to events as a string, so the
 * tests assert the exact order, such as "loaded", "presented", "dismissedfalse".
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import adserver.AdServer;
import com.appbrain.AppBrainActivity;
import com.appbrain.mediation.AppBrainInterstitialAdapter;
import othernetwork.ads.OtherNetworkInterstitialAdapter;
import common.AppConfig;
import common.PrefsEditor;
import common.Storage;
import events.AdEventListener;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import mediation.AdState;
import mediation.MediatedAd;
import mediation.MediationTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
  final List<String> events = new ArrayList<>();
  /**
   * Each callback records its name, joined with its argument where it has one, for example failed2
   * or dismissedtrue.
   */
  final api.AdListener listener = new api.AdListener() {
    @Override public void onLoaded() { events.add("loaded"); }
    @Override public void onFailed(int code) { events.add("failed" + code); }
    @Override public void onPresented() { events.add("presented"); }
    @Override public void onClick() { events.add("click"); }
    @Override public void onDismissed(boolean clicked) { events.add("dismissed" + clicked); }
  };
  AdServer server;
  Activity activity;

  @Before public void setUp() throws Exception {
    server = AdServer.start();
    server.pointSdk();
    // State 1 turns the SDK on. Clearing "last_intload_time" and resetting the static preloadDelay
    // keep one test's loads from throttling the next.
    AppConfig.instance.state = 1;
    setting(AppConfig.instance.statePrefs, "last_intload_time", null);
    InterstitialBuilder.preloadDelay.recordSuccess(null);
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After public void tearDown() { server.stop(); }

  static void setting(Storage storage, String key, String value) {
    PrefsEditor editor = new PrefsEditor(Storage.prefsOf(storage));
    AppConfig.commit(value == null ? editor.remove(key) : editor.putString(key, value));
  }

  static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  InterstitialBuilder builder(model.Settings settings) {
    // Default options and no settings; mediated() uses the same constructor with true as its last
    // argument.
    return new InterstitialBuilder(new InterstitialOptions(null), settings, listener, false);
  }

  Intent next() { return shadowOf(activity).getNextStartedActivity(); }

  static ActivityController<AppBrainActivity> screen(Intent intent) {
    // Idling after setup lets work the screen posted during creation run before the test inspects
    // it.
    ActivityController<AppBrainActivity> c = Robolectric.buildActivity(AppBrainActivity.class, intent).setup();
    idle();
    return c;
  }

  static Intent intent(Context context, String screen, int aid) {
    // Builds the same intent show() would: screen name, a registered listener id (-1 for none),
    // options and source 2.
    return new Intent(context, AppBrainActivity.class).putExtra("screen", screen).putExtra("aid", aid)
        .putExtra("intlop", new InterstitialOptions(null)).putExtra("src", 2);
  }

  /** Attach preloads; show opens the interstitial screen, whose end returns the builder to idle. */
  @Test public void preloadAndShow() {
    InterstitialBuilder builder = builder(null);
    builder.attach(activity);
    // Attaching preloads at once; state 3 is the loaded state.
    assertEquals(3, builder.state);
    // Showing moves the builder to state 5, and a second show while that one is up is refused.
    assertTrue(builder.show(activity, null, 1.0, null));
    assertEquals(5, builder.state);
    assertFalse(builder.show(activity, null, 1.0, null));
    Intent intent = next();
    assertEquals("interstitial", intent.getStringExtra("screen"));
    // The started screen reports the SKIPPED_INTERSTITIAL source value.
    assertEquals(model.AdSource.SKIPPED_INTERSTITIAL.value, intent.getIntExtra("src", 0));
    ActivityController<AppBrainActivity> c = screen(intent);
    // Closing and pausing the screen ends it with no click: dismissedfalse, and the builder goes
    // back to state 1.
    c.get().close();
    c.pause();
    idle();
    assertEquals(List.of("loaded", "presented", "dismissedfalse"), events);
    assertEquals(1, builder.state);
  }

  /** Probability, then the "apppopup" chance, else the offerwall; a mediated ad goes first. */
  @Test public void showPaths() {
    InterstitialBuilder builder = builder(null);
    builder.attach(activity);
    // "apppopup" set to 1 always picks the app popup. At 0 the task falls through to the
    // offerwall, which carries the DIRECT source given.
    setting(AppConfig.instance.configPrefs, "apppopup", "1");
    new InterstitialShowTask(activity, false, builder.options, builder.listener, null, 0, null).run();
    assertEquals("app_popup", next().getStringExtra("screen"));
    setting(AppConfig.instance.configPrefs, "apppopup", "0");
    new InterstitialShowTask(activity, false, builder.options, builder.listener, null, 0,
        model.AdSource.DIRECT).run();
    Intent offerwall = next();
    assertEquals("offerwall", offerwall.getStringExtra("screen"));
    assertEquals(model.AdSource.DIRECT.value, offerwall.getIntExtra("src", 0));

    MediationTask task = new MediationTask(activity, null, "k", builder.listener);
    MediatedAd shown = ad(task, true), other = ad(task, true);
    task.selection.selected = shown;
    // With a mediated ad selected, no screen starts. The selected ad is OPENING, any other loaded
    // ad is FINISHED, and after 2 s the selected one reaches SHOWN.
    new InterstitialShowTask(activity, false, builder.options, builder.listener, task, 0, null).run();
    assertNull(next());
    assertEquals(AdState.OPENING, shown.state);
    assertEquals(AdState.FINISHED, other.state);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(AdState.SHOWN, shown.state);

    task = new MediationTask(activity, null, "k2", builder.listener);
    MediatedAd failing = ad(task, false);
    task.selection.selected = failing;
    // An adapter whose showInterstitial returns false ends its ad as FINISHED, and the built-in
    // interstitial screen opens instead.
    new InterstitialShowTask(activity, false, builder.options, builder.listener, task, 1, null).run();
    assertEquals(AdState.FINISHED, failing.state);
    assertEquals("interstitial", next().getStringExtra("screen"));
  }

  static MediatedAd ad(MediationTask task, boolean shows) {
    // The ad is marked LOADED and added to the task's selection list, which is what the show task
    // looks through.
    MediatedAd ad = new MediatedAd(task, new MediatedAd.Source("Adapter", ""),
        new adapter.AdapterHolder(new TestAdapter(shows), "Adapter"));
    ad.state = AdState.LOADED;
    task.selection.ads.add(ad);
    return ad;
  }

  static final class TestAdapter implements AppBrainInterstitialAdapter {
    final boolean shows;
    TestAdapter(boolean shows) { this.shows = shows; }
    @Override public void requestInterstitialAd(Context c, String config, Callback callback) { }
    /**
     * The constructor flag decides whether the show call reports success; requesting an ad does
     * nothing.
     */
    @Override public boolean showInterstitial() { return shows; }
    @Override public void onDestroy() { }
  }

  /** Builder rules: load on the spot, the load interval, back-off, preload while showing. */
  @Test public void builderBranches() {
    InterstitialBuilder onDemand = builder(null);
    // Showing without attach loads on the spot: state 6, tagged "not_preloaded" in
    // customAnalytics.
    assertTrue(onDemand.show(activity, null, 1.0, null));
    assertEquals(6, onDemand.state);
    assertEquals("not_preloaded", onDemand.options.customAnalytics);
    // A preload asked for while that ad shows gives state 7. Dismissal then returns true and
    // leaves a preloaded ad, state 3.
    onDemand.preload();
    assertEquals(7, onDemand.state);
    assertTrue(onDemand.onDismissed(onDemand.listener));
    assertEquals(3, onDemand.state);

    model.Settings limited = new model.Settings();
    // A 3600000 ms minimum interval is one hour. The first attach records a load time, so the
    // second attach within the hour fails with code 1 and stays at state 1.
    limited.minLoadIntervalMs = 3600000;
    setting(AppConfig.instance.statePrefs, "last_intload_time", null);
    builder(limited).attach(activity);
    events.clear();
    InterstitialBuilder refused = builder(limited);
    refused.attach(activity);
    assertEquals(List.of("failed1"), events);
    assertEquals(1, refused.state);
    // Preloading then gives state 4, and show is refused.
    refused.preload();
    assertEquals(4, refused.state);
    assertFalse(refused.show(activity, null, 1.0, null));

    mediated();
    assertTrue(server.requests.toString().contains("/api/mediation?action=interstitial"));
  }

  /** An interstitial with an ad id, attached: it asks the mediation server and loads what it names. */
  InterstitialBuilder mediated() {
    api.InterstitialOptionsBuilder withId = new api.InterstitialOptionsBuilder();
    withId.adId = api.AdId.interstitial(5);
    setting(AppConfig.instance.statePrefs, "last_intload_time", null);
    InterstitialBuilder mediated = new InterstitialBuilder(new InterstitialOptions(withId), null, listener, true);
    mediated.attach(activity);
    // With an ad id, attach waits in state 2 for the mediation answer. The answer comes back off
    // the main thread, so the loop polls up to 100 times, sleeping 20 ms and idling each time.
    assertEquals(2, mediated.state);
    for (int i = 0; i < 100 && mediated.state == 2; i++) { sleep(); idle(); }
    assertEquals(3, mediated.state);
    return mediated;
  }

  /** The network the mediation server names is shown; a missing adapter gives the built-in one. */
  @Test public void mediatedInterstitialFromTheServersAnswer() {
    // The server names an adapter class for the mediation answer. Its ad shows in a dialog, and no
    // SDK screen starts.
    server.inventory.setProperty("mediation.interstitial", OtherNetworkInterstitialAdapter.class.getName());
    assertTrue(mediated().show(activity, null, 1.0, null));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    dialog.dismiss();
    idle();
    assertEquals(List.of("loaded", "presented", "click", "dismissedtrue"), events);
    assertNull(next());

    // A class name that cannot be loaded falls back to the built-in interstitial screen.
    server.inventory.setProperty("mediation.interstitial", "othernetwork.ads.MissingAdapter");
    assertTrue(mediated().show(activity, null, 1.0, null));
    assertEquals("interstitial", next().getStringExtra("screen"));
  }

  static void sleep() {
    // An interrupt fails the test instead of being swallowed.
    try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
  }

  /** Each screen from its intent; failures report code 2 and close. */
  @Test public void screens() {
    InterstitialBuilder builder = builder(null);
    builder.attach(activity);
    // Registering the listener gives the aid that ties screen events back to the builder.
    int aid = EventRegistry.register(builder.listener);
    ActivityController<AppBrainActivity> c = screen(intent(activity, "interstitial", aid));
    InterstitialScreen interstitial = (InterstitialScreen) c.get().manager.screen;
    ShadowWebView web = shadowOf(interstitial.webView);
    for (int i = 0; i < 100 && web.getLastLoadDataWithBaseURL() == null; i++) { sleep(); idle(); }
    assertTrue(web.getLastLoadDataWithBaseURL().data.contains("close://"));
    // Back is ignored at first; after 4 s a second press finishes the screen.
    c.get().onBackPressed();
    assertFalse(c.get().isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    c.get().onBackPressed();
    assertTrue(c.get().isFinishing());

    assertTrue(screen(intent(activity, "app_popup", -1)).get().manager.screen instanceof AppPopupScreen);
    assertTrue(screen(intent(activity, "offerwall", -1)).get().manager.screen instanceof OfferwallScreen);
    c = screen(intent(activity, "redirect", -1).putExtra("url", server.baseUrl + "/click?app=a"));
    RedirectScreen redirect = (RedirectScreen) c.get().manager.screen;
    assertEquals(server.baseUrl + "/click?app=a", shadowOf(redirect.webView).getLastLoadedUrl());
    // A redirect screen loads the given URL and shows its progress bar meanwhile.
    assertEquals(View.VISIBLE, redirect.progressBar.getVisibility());

    events.clear();
    builder.show(activity, null, 1.0, null);
    // An unknown screen name reports failure code 2 to the registered listener and finishes.
    c = screen(intent(activity, "nothing", EventRegistry.register(builder.listener)));
    assertEquals(List.of("failed2"), events);
    assertTrue(c.get().isFinishing());
  }

  /** Redirect page: store links end it, the "rred_t" timer opens the page it stalled on. */
  @Test public void redirectTimers() {
    ActivityController<AppBrainActivity> c = screen(intent(activity, "redirect", -1).putExtra("url", "http://a/"));
    RedirectScreen redirect = (RedirectScreen) c.get().manager.screen;
    WebView web = redirect.webView;
    AdWebViewClient client = (AdWebViewClient) shadowOf(web).getWebViewClient();
    client.onPageStarted(web, "http://b/", null);
    client.onPageFinished(web, "http://b/");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    assertEquals("http://b/", shadowOf(c.get()).getNextStartedActivity().getDataString());
    assertTrue(c.get().isFinishing());

    c = screen(intent(activity, "redirect", -1).putExtra("url", "http://a/"));
    redirect = (RedirectScreen) c.get().manager.screen;
    client = (AdWebViewClient) shadowOf(redirect.webView).getWebViewClient();
    // A market: link is taken over by the client, opened directly, and ends the screen.
    assertTrue(client.shouldOverrideUrlLoading(redirect.webView, "market://details?id=x"));
    assertEquals("market://details?id=x", shadowOf(c.get()).getNextStartedActivity().getDataString());
    assertTrue(c.get().isFinishing());
  }

  /** Created and clicked at most once, dismissal ends the id, unknown ids are only logged. */
  @Test public void listenerEvents() {
    InterstitialBuilder builder = builder(null);
    builder.attach(activity);
    builder.show(activity, null, 1.0, null);
    int id = EventRegistry.register(builder.listener);
    // Repeated codes fire once. Codes 1, 4 and 3 give presented, click and dismissedtrue after the
    // attach-time loaded. The dismissal drops the id, so the trailing 1 and the unknown id 12345
    // change nothing.
    for (int code : new int[] {1, 1, 4, 4, 3, 3, 1}) {
      EventRegistry.report(id, code);
    }
    EventRegistry.report(12345, 2);
    idle();
    assertEquals(List.of("loaded", "presented", "click", "dismissedtrue"), events);
    assertNull(EventRegistry.listeners.get(id));

    events.clear();
    // Code 2 reaches the builder through AdEventListener as failed2.
    id = EventRegistry.register(new AdEventListener(16, builder(null)));
    EventRegistry.report(id, 2);
    idle();
    assertEquals(List.of("failed2"), events);
  }
}
