// Stands in for kotlinx.coroutines' CoroutineScope.launch (BuildersKt; kotlinx is not on the class path):
// runs a suspend block on a lifecycle scope; a failure of the block is thrown, as an uncaught
// coroutine failure would crash the app.
package coroutines;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class Launcher {
    private Launcher() {
    }

    /** context and start are the defaults here (defaultMask 3): the scope's own, started at once. */
    public static Object launch(LifecycleScope scope, Object context, Object start, Function2 block, int defaultMask) {
        Continuation<Object> completion = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                ResultKt.throwOnFailure(result);
            }
        };
        scope.dispatch(() -> block.invoke(scope, completion));
        return completion;
    }
}
