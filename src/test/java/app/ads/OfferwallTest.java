/*
 * Robolectric tests of the offerwall screen, which the activity shows when its intent carries
 * "screen"="offerwall". PostingWebView replaces WebView.postUrl, so every page post is recorded as
 * (url, body) in a static list the tests read. Each test runs against a fresh local AdServer that
 * the SDK is pointed at. tearDown stops that server and drops any ping send still queued, so it
 * cannot run in a later test. The helpers open a screen, run the main looper and poll for results
 * that arrive from background work.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import adserver.AdServer;
import com.appbrain.AppBrainActivity;
import common.AppConfig;
import common.PrefsEditor;
import common.Storage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;
import messages.StatusMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import proto.ProtoMessage;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OfferwallTest.PostingWebView.class)
public class OfferwallTest {
  /** The WebView's page posts (url, body): Robolectric's WebView loads nothing. */
  @Implements(WebView.class)
  public static class PostingWebView extends ShadowWebView {
    /**
     * Static, so it is shared by all WebViews and outlives one test; setUp empties it before
     * anything is opened.
     */
    static final List<String[]> posts = new ArrayList<>();

    @Implementation
    protected void postUrl(String url, byte[] body) {
      posts.add(new String[] {url, new String(body)});
    }
  }

  AdServer server;

  @Before public void setUp() throws Exception {
    PostingWebView.posts.clear();
    server = AdServer.start();
    // After this call the SDK's offerwall URLs start with server.baseUrl, which the first test
    // checks.
    server.pointSdk();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
    SdkInitializer.start(RuntimeEnvironment.getApplication());
  }

  @After public void tearDown() {
    server.stop();
    // The ping manager lives as long as the process, so a send it still holds is cleared here.
    PingTest.dropPendingSend();
  }

  static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  /**
   * Polls up to 500 rounds, running the main looper and sleeping 10 ms each, so about five
   * seconds; this gives background results time to arrive and their posted callbacks time to run.
   * The final assert fails the test if the condition never became true.
   */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      idle();
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  /**
   * Long values are stored with putLong; any other value is cast to String, so passing another
   * type throws ClassCastException.
   */
  static void setting(Storage storage, String key, Object value) {
    PrefsEditor editor = new PrefsEditor(Storage.prefsOf(storage));
    AppConfig.commit(value instanceof Long ? editor.putLong(key, (Long) value) : editor.putString(key, (String) value));
  }

  /**
   * With src null the "intlop" and "src" extras are left out, which is the case branches() uses to
   * get no screen and a failure callback; aid -1 is passed when no listener is registered.
   */
  static ActivityController<AppBrainActivity> open(Integer src, int aid) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppBrainActivity.class)
        .putExtra("screen", "offerwall").putExtra("aid", aid);
    if (src != null) {
      intent.putExtra("intlop", new InterstitialOptions(null)).putExtra("src", (int) src);
    }
    ActivityController<AppBrainActivity> c = Robolectric.buildActivity(AppBrainActivity.class, intent).setup();
    idle();
    return c;
  }

  static OfferwallScreen screen(ActivityController<AppBrainActivity> c) {
    return (OfferwallScreen) c.get().manager.screen;
  }

  long statusSent() {
    // Counts every offerwall status POST the server has recorded so far, across all screens opened
    // in the test.
    return server.requests.stream().filter(r -> r.startsWith("POST /offerwall/status")).count();
  }

  /** The screen: page posted with the "data=" body under a loading overlay; the page's bridge reports and closes. */
  @Test public void offerwallScreen() throws Exception {
    ActivityController<AppBrainActivity> c = open(model.AdSource.DIRECT.value, -1);
    OfferwallScreen screen = screen(c);
    waitFor(() -> screen.started && PostingWebView.posts.size() == 1);
    String[] post = PostingWebView.posts.get(0);
    assertTrue(post[0], post[0].startsWith(server.baseUrl + "/offerwall/?tag=ow&pkg="));
    assertTrue(post[1].startsWith("data="));
    // substring(5) drops the "data=" prefix; the rest is URL-safe base64 without wraps or padding,
    // holding a gzip stream of a StatusMessage whose url must equal the posted URL.
    byte[] gzip = Base64.decode(post[1].substring(5), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    byte[] bytes = new GZIPInputStream(new ByteArrayInputStream(gzip)).readAllBytes();
    assertEquals(post[0], ((StatusMessage) ProtoMessage.parseFrom(StatusMessage.defaultInstance, bytes)).url);

    ShadowWebView web = shadowOf(screen.webView);
    assertSame(screen.jsInterface, web.getJavascriptInterface("adApi"));
    assertTrue(web.getWebChromeClient() instanceof OfferChromeClient);
    assertTrue(web.getWebViewClient() instanceof OfferWebViewClient);
    assertEquals(View.VISIBLE, screen.container.getVisibility());
    assertEquals("Loading...", ((TextView) screen.container.getChildAt(1)).getText().toString());

    // complete() marks the status completed and leads to exactly one status POST; close() then
    // finishes the activity.
    screen.jsInterface.complete();
    idle();
    assertTrue(((StatusMessage) screen.jsInterface.status.instance).completed);
    waitFor(() -> statusSent() == 1);
    screen.jsInterface.close();
    idle();
    assertTrue(c.get().isFinishing());
  }

  /** Branches: no options, NO_PLAY_STORE, the overlay, the cache clear, back and the life cycle. */
  @Test public void branches() throws Exception {
    // The listener records each failure code; the registered id goes in as "aid", which is how the
    // activity reaches this listener.
    List<String> events = new ArrayList<>();
    api.AdListener listener = new api.AdListener() {
      @Override public void onLoaded() {}
      @Override public void onFailed(int code) { events.add("failed" + code); }
      @Override public void onPresented() {}
      @Override public void onClick() {}
      @Override public void onDismissed(boolean clicked) {}
    };
    InterstitialBuilder builder = new InterstitialBuilder(new InterstitialOptions(null), null, listener, false);
    int aid = EventRegistry.register(new events.AdEventListener(16, builder));
    // Without the "src" extra no screen is created and the listener hears onFailed(2).
    ActivityController<AppBrainActivity> c = open(null, aid);
    assertNull(c.get().manager.screen);
    assertEquals(List.of("failed2"), events);

    // NO_PLAY_STORE: the no-Google-Play server, tracking off (a pause sends no status).
    c = open(model.AdSource.NO_PLAY_STORE.value, -1);
    OfferwallScreen screen = screen(c);
    waitFor(() -> PostingWebView.posts.size() == 1);
    assertTrue(PostingWebView.posts.get(0)[0].startsWith(server.baseUrl + "/no-google-play?tag=ow"));
    assertFalse(screen.jsInterface.tracking);
    c.pause();
    // The sleep gives any status send time to reach the server before the zero count is checked.
    Thread.sleep(200);
    assertEquals(0, server.requests.stream().filter(r -> r.contains("status")).count());

    // The overlay hides past "ophs" percent, or when the page finishes.
    setting(AppConfig.instance.configPrefs, "ophs", "60");
    c = open(model.AdSource.BANNER.value, -1);
    screen = screen(c);
    OfferChromeClient chrome = (OfferChromeClient) shadowOf(screen.webView).getWebChromeClient();
    // 60 is not past the threshold, so the overlay stays; 61 is past it, so the overlay hides.
    chrome.onProgressChanged(screen.webView, 60);
    idle();
    assertEquals(View.VISIBLE, screen.container.getVisibility());
    chrome.onProgressChanged(screen.webView, 61);
    idle();
    assertEquals(View.GONE, screen.container.getVisibility());
    screen = screen(open(model.AdSource.BANNER.value, -1));
    shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, "x");
    idle();
    assertEquals(View.GONE, screen.container.getVisibility());

    // The WebView cache is cleared at most every three days.
    long day = 86400000L;
    long now = System.currentTimeMillis();
    // One day since the last clear gives no clear and leaves the stored time as it was; four days
    // clears the cache and moves the stored time to at least now.
    setting(AppConfig.instance.statePrefs, "last_cache_clear", now - day);
    screen = screen(open(model.AdSource.BANNER.value, -1));
    assertFalse(shadowOf(screen.webView).wasClearCacheCalled());
    assertEquals(now - day, Storage.prefsOf(AppConfig.instance.statePrefs).getLong("last_cache_clear", 0));
    setting(AppConfig.instance.statePrefs, "last_cache_clear", now - 4 * day);
    screen = screen(open(model.AdSource.BANNER.value, -1));
    assertTrue(shadowOf(screen.webView).wasClearCacheCalled());
    assertTrue(Storage.prefsOf(AppConfig.instance.statePrefs).getLong("last_cache_clear", 0) >= now);

    // Back walks the page's history first; pause, resume and destroy reach the WebView and the bridge.
    c = open(model.AdSource.BANNER.value, -1);
    screen = screen(c);
    ShadowWebView web = shadowOf(screen.webView);
    web.setCanGoBack(true);
    c.get().onBackPressed();
    assertEquals(1, web.getGoBackInvocations());
    assertFalse(c.get().isFinishing());
    // With a BANNER source a pause does send one status, unlike the NO_PLAY_STORE screen above.
    c.pause();
    assertTrue(web.wasOnPauseCalled());
    waitFor(() -> statusSent() == 1);
    c.resume();
    assertTrue(web.wasOnResumeCalled());
    web.setCanGoBack(false);
    c.get().onBackPressed();
    assertTrue(c.get().isFinishing());
    c.pause().destroy();
    assertFalse(screen.webView.getSettings().getJavaScriptEnabled());
  }
}
