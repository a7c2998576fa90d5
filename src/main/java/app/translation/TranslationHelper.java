/*
 * Connects the platform view-translation API to the UI node tree of a ViewHost.
 * createTranslationRequests turns the text of each requested virtual node into a
 * ViewTranslationRequest and hands it to a consumer. dispatchTranslation takes the responses,
 * keyed by the same virtual ids, and makes sure applyTranslationResponses runs on the main thread.
 * applyTranslationResponses passes each translated string to the callback of that node's translate
 * action.
 */
package app.translation;

import kotlin.jvm.internal.Intrinsics;

import platform.TranslationCompat;

import android.os.Build;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.function.Consumer;

import nodes.NodeEntry;

import semantics.NodeAction;
import semantics.NodeActions;
import semantics.NodeProperties;
import semantics.PropertyKey;
import semantics.UiNode;

import text.StyledText;


public final class TranslationHelper {

    public static final TranslationHelper instance = new TranslationHelper();

    /**
     * An id is skipped quietly whenever a link in the chain is missing: no response, no text
     * value, no text, no node entry, no node, no translate action or no callback.
     */
    public static void applyTranslationResponses(ViewHost host, LongSparseArray responses) {
        for (int i = 0; i < responses.size(); i++) {
            long id = responses.keyAt(i);
            ViewTranslationResponse response = (ViewTranslationResponse) responses.get(id);

            if (response != null) {
                TranslationResponseValue responseValue = TranslationCompat.getTextValue(response);

                if (responseValue != null) {
                    CharSequence translatedText = responseValue.getText();

                    if (translatedText != null) {
                        // The long key is narrowed to int for the node lookup, so it must fit the
                        // int ids that were used when the requests were built.
                        NodeEntry translatable = host.getNodes().get((int) id);

                        if (translatable != null) {
                            UiNode semanticsNode = translatable.node;
                            if (semanticsNode != null) {
                                PropertyKey translateActionKey = NodeActions.translateAction;

                                Object actionEntry = semanticsNode.config.entries.get(translateActionKey);

                                if (actionEntry != null) {
                                    NodeAction entry = (NodeAction) actionEntry;
                                    Function1 onTranslated = (Function1) entry.callback;

                                    if (onTranslated != null) {
                                        String translatedString = translatedText.toString();

                                        // The callback's Boolean result is read, but the loop
                                        // carries on the same way whatever it returns.
                                        Boolean handled = (Boolean) onTranslated.invoke(new StyledText(translatedString, null, 6));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Nodes with no entry, no node or no text property produce no request, so the collector may
     * receive fewer requests than there are ids; the direction array is not read here.
     */
    public final void createTranslationRequests(ViewHost host, long[] virtualIds, int[] direction, Consumer<ViewTranslationRequest> requestsCollector) {
        for (long virtualId : virtualIds) {
            NodeEntry translatable = host.getNodes().get((int) virtualId);

            if (translatable != null) {
                UiNode semanticsNode = translatable.node;
                if (semanticsNode != null) {
                    TranslationCompat.prepare();
                    ViewTranslationRequest.Builder builder =
                            TranslationCompat.newRequestBuilder(
                                    host.view.getAutofillId(),
                                    semanticsNode.id
                            );

                    PropertyKey textKey = NodeProperties.text;

                    Object textEntry = semanticsNode.config.entries.get(textKey);

                    List<String> list = (List<String>) textEntry;

                    if (list != null) {
                        // A limit of -1 means no truncation, so every item is joined; for example,
                        // ["Hello", "World"] becomes "Hello\nWorld".
                        String text = CollectionsKt.joinToString(list, "\n", "", "", -1, "...", null);
                        if (text != null) {
                            TranslationCompat.setTextValue(builder, TranslationRequestValue.forText(new StyledText(text, null, 6)));
                            requestsCollector.accept(builder.build());
                        }
                    }
                }
            }
        }
    }

    public final void dispatchTranslation(ViewHost host, LongSparseArray<ViewTranslationResponse> responses) {
        // The view-translation classes exist only from API 31, so older devices do nothing here.
        if (Build.VERSION.SDK_INT < 31) {
            return;
        }

        Looper mainLooper = Looper.getMainLooper();
        Thread thread = Thread.currentThread();

        if (Intrinsics.areEqual(mainLooper.getThread(), thread)) {
            applyTranslationResponses(host, responses);
            return;
        }

        // Off the main thread, the work is posted to the host view as TaskRunner kind 0, which
        // calls applyTranslationResponses later on the view's thread.
        host.view.post(new TaskRunner(host, 0, responses));
    }
}
