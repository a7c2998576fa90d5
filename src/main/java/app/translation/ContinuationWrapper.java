/*
 * Carries the suspended state of outer.runLoop between calls. Each resumption stores the incoming
 * result, sets the sign bit of label and calls runLoop again with this same object, which keeps
 * label, state and owner across the calls.
 */
package app.translation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import sync.SyncState;

public final class ContinuationWrapper extends ContinuationImpl {
    public Object result;
    public int label;
    public SyncState state;
    public final ViewHost outer;
    public ViewHost owner;

    public ContinuationWrapper(ViewHost outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return outer.runLoop(this);
    }
}
