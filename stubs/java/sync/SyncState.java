// Stands in for kotlinx.coroutines' conflated Channel<Unit> (not on the class path): a pending signal that
// one suspended receiver waits for.
package sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SyncState {
    private boolean pending;
    private boolean closed;
    private Continuation<Object> waiter;

    /** Sends a signal; a waiting receiver resumes at once. */
    public void offer() {
        if (closed) {
            return;
        }
        pending = true;
        resumeWaiter();
    }

    /** Takes signals again after close (the host came back to a window). */
    public void reopen() {
        closed = false;
    }

    public void close() {
        closed = true;
        resumeWaiter();
    }

    private void resumeWaiter() {
        Continuation<Object> w = waiter;
        if (w != null) {
            waiter = null;
            w.resumeWith(Unit.INSTANCE);
        }
    }

    /** TRUE when a signal was pending (and is now taken), FALSE once closed, else suspends cont. */
    public Object receive(Continuation<Object> cont) {
        if (pending) {
            pending = false;
            return Boolean.TRUE;
        }
        if (closed) {
            return Boolean.FALSE;
        }
        waiter = cont;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
