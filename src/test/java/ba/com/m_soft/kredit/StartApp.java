/*
 * Runs the app under Robolectric with native graphics against local ad and consent servers, then
 * prints what happened. Both servers start before anything else and stop in the finally block, so
 * a failing step still shuts them down. The steps alternate real sleeps, which give requests time
 * to arrive while the test thread waits, with main-looper idling, which moves the app's simulated
 * clock forward. The view tree printout and the PNG both come from the same decor view, taken
 * after a final idle.
 */
package ba.com.m_soft.kredit;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import consentserver.ConsentServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the ad and consent server stand-ins, points the app at them,
 * starts MainActivity, lets the SDK's first ping reach the ad server stand-in, prints the screen's
 * view tree and what the stand-in received, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AdServer ads = AdServer.start();
        ConsentServer consent = ConsentServer.start();
        try {
            // Both calls come before MainActivity starts, so the SDK and the app use the local
            // addresses from their very first requests.
            ads.pointSdk();
            consent.pointApp(RuntimeEnvironment.getApplication());
            MainActivity activity = MainActivityTest.start();
            // Waits at most 50 × 20 ms = 1 s of real time for the consent server's first request.
            // If none arrives, the test carries on without failing.
            for (int i = 0; i < 50 && consent.requests.isEmpty(); i++) {
                Thread.sleep(20);
            }
            // The SDK's first ping goes out 10 s after the first resume.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            // Waits at most 100 × 20 ms = 2 s for the first ping to arrive. As with the consent
            // wait, a timeout just falls through to the printout.
            for (int i = 0; i < 100 && ads.pings.isEmpty(); i++) {
                Thread.sleep(20);
            }
            // The extra real time and the final idle let late arrivals and queued main-thread work
            // finish before the view tree is read.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            print(decor, "");
            System.out.println("consent server requests: " + consent.requests.size());
            System.out.println("ad server received: " + ads.requests);
            for (protocol.PingRequest ping : ads.pings) {
                System.out.println("  ping: counted=" + ping.countPing + ", events=" + ping.events.size());
            }
            // The bitmap takes the decor view's laid-out size. Drawing the tree into it gives real
            // pixels only because the class runs in native graphics mode.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must already
            // exist or the stream throws.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            consent.stop();
            ads.stop();
        }
    }

    /**
     * Walks the tree depth first. Each view prints its class, laid-out width and height, any
     * TextView text in quotes and any content description in brackets, and each level of children
     * is indented by two more spaces.
     */
    static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String description = view.getContentDescription() != null ? " [" + view.getContentDescription() + "]" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + text + description);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
