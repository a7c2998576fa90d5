// Stands in for Jetpack Compose UI's AndroidComposeView with its content-capture manager (served only as
// AARs): the host view a composition draws into, the screen's text nodes by virtual id (refreshed by
// runLoop after each applied composition), and the platform's view-translation callbacks, answered
// through TranslationHelper.
package app.translation;

import android.content.Context;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;
import android.widget.FrameLayout;

import composition.UiComposer;

import java.util.function.Consumer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

import nodes.NodeEntry;

import semantics.UiNode;

import sync.SyncState;

public final class ViewHost {
    public final HostView view;
    public final UiComposer composer;
    private final FrameLayout content;
    private final SparseArray<NodeEntry> nodes = new SparseArray<>();
    private final SyncState changes = new SyncState();

    public ViewHost(Context context) {
        view = new HostView(context);
        content = new FrameLayout(context);
        view.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        composer = new UiComposer(context, view, changes::offer);
    }

    public void setContent(Function2<Object, Object, Object> root) {
        composer.compose(content, root);
    }

    /** The text nodes on screen by virtual id, as of the last applied composition. */
    public SparseArray<NodeEntry> getNodes() {
        return nodes;
    }

    private void refreshNodes() {
        nodes.clear();
        collect(view);
    }

    /**
     * Nodes are found depth-first from the UiNode tags of real child views; the library reads its
     * semantics tree instead, since its composables are not Android views.
     */
    private void collect(View v) {
        if (v.getTag() instanceof UiNode) {
            UiNode node = (UiNode) v.getTag();
            nodes.put(node.id, new NodeEntry(node));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i));
            }
        }
    }

    /** Refreshes the node list after every applied composition until the host leaves the window. */
    public final Object runLoop(Continuation<? super Unit> completion) {
        ContinuationWrapper cont;
        if (completion instanceof ContinuationWrapper && (((ContinuationWrapper) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (ContinuationWrapper) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new ContinuationWrapper(this, (ContinuationImpl) completion);
        }
        ResultKt.throwOnFailure(cont.result);
        if (cont.label == 0) {
            cont.owner = this;
            cont.state = changes;
            cont.label = 1;
        }
        while (true) {
            Object got = cont.state.receive((Continuation) cont);
            if (got == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return got;
            }
            if (got == Boolean.FALSE) {
                return Unit.INSTANCE;
            }
            cont.owner.refreshNodes();
        }
    }

    /** The loop's outermost frame: it ends when the loop does. */
    private static final class LoopEnd extends ContinuationImpl {
        LoopEnd() {
            super(new Continuation<Object>() {
                @Override
                public CoroutineContext getContext() {
                    return EmptyCoroutineContext.INSTANCE;
                }

                @Override
                public void resumeWith(Object result) {
                    ResultKt.throwOnFailure(result);
                }
            });
        }

        @Override
        protected Object invokeSuspend(Object result) {
            return result;
        }
    }

    public final class HostView extends FrameLayout {
        HostView(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            changes.reopen();
            runLoop(new LoopEnd());
        }

        @Override
        protected void onDetachedFromWindow() {
            changes.close();
            super.onDetachedFromWindow();
        }

        @Override
        public void onCreateVirtualViewTranslationRequests(long[] virtualIds, int[] supportedFormats, Consumer<ViewTranslationRequest> requestsCollector) {
            TranslationHelper.instance.createTranslationRequests(ViewHost.this, virtualIds, supportedFormats, requestsCollector);
        }

        @Override
        public void onVirtualViewTranslationResponses(LongSparseArray<ViewTranslationResponse> response) {
            TranslationHelper.instance.dispatchTranslation(ViewHost.this, response);
        }
    }
}
