/*
 * Exercises the main screen's virtual-view translation. The test asks the host view for text
 * translation requests covering every semantics node, picks the title's request, answers it and
 * checks that the shown text changes. An answer given on the main thread shows after one idle,
 * while an answer given from another thread waits until the main looper runs. tearDown drops any
 * ping send still pending.
 */
package app.translation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.LongSparseArray;
import android.view.translation.TranslationResponseValue;
import android.view.translation.TranslationSpec;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

import ba.com.m_soft.kredit.MainActivity;
import ba.com.m_soft.kredit.MainActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslationHelperTest {
    @After
    public void tearDown() {
        app.ads.PingTest.dropPendingSend();
    }

    /**
     * Builds the map that onVirtualViewTranslationResponses takes: one successful text value for
     * the request's autofill id, keyed by that id's virtual child id.
     */
    static LongSparseArray<ViewTranslationResponse> answer(ViewTranslationRequest request, String text) {
        ViewTranslationResponse response = new ViewTranslationResponse.Builder(request.getAutofillId())
                .setValue(ViewTranslationRequest.ID_TEXT, new TranslationResponseValue.Builder(TranslationResponseValue.STATUS_SUCCESS).setText(text).build())
                .build();
        LongSparseArray<ViewTranslationResponse> responses = new LongSparseArray<>();
        responses.put(request.getAutofillId().getVirtualChildLongId(), response);
        return responses;
    }

    static int shown(ViewHost host, String text) {
        return MainActivityTest.find(host.view, text).size();
    }

    @Test
    public void titleIsTranslatedOnScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewHost host = activity.host;
        long titleId = -1;
        // One slot per node plus a trailing slot for an id that no node has; titleId is the key of
        // the node whose text entry is exactly the title.
        long[] ids = new long[host.getNodes().size() + 1];
        for (int i = 0; i < host.getNodes().size(); i++) {
            ids[i] = host.getNodes().keyAt(i);
            if (host.getNodes().valueAt(i).node.config.entries.get(semantics.NodeProperties.text).equals(List.of("Kredit 2.24"))) {
                titleId = ids[i];
            }
        }
        ids[ids.length - 1] = 9999; // no node: no request
        List<ViewTranslationRequest> requests = new ArrayList<>();
        // Only the text format is asked for; the callback collects each request the view creates.
        host.view.onCreateVirtualViewTranslationRequests(ids, new int[] {TranslationSpec.DATA_FORMAT_TEXT}, requests::add);
        assertEquals(host.getNodes().size(), requests.size());
        ViewTranslationRequest title = null;
        for (ViewTranslationRequest r : requests) {
            if (r.getAutofillId().getVirtualChildLongId() == titleId) {
                title = r;
            }
        }
        assertEquals("Kredit 2.24", title.getValue(ViewTranslationRequest.ID_TEXT).getText().toString());

        host.view.onVirtualViewTranslationResponses(answer(title, "Kredit 2.24 (prijevod)"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(host, "Kredit 2.24 (prijevod)"));
        // The old title no longer appears anywhere, so the text was replaced rather than added.
        assertEquals(0, shown(host, "Kredit 2.24"));

        // From another thread the answer is posted (TaskRunner kind 0) and shows once the main thread runs.
        ViewTranslationRequest again = title;
        Thread other = new Thread(() -> host.view.onVirtualViewTranslationResponses(answer(again, "Kredit 2.24 (preklad)")));
        other.start();
        other.join();
        // join() makes sure the answer call has returned, yet the first translation still shows
        // until the main looper runs the posted update.
        assertEquals(1, shown(host, "Kredit 2.24 (prijevod)"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(host, "Kredit 2.24 (preklad)"));
    }
}
