// Stands in for Jetpack Compose runtime's ComposableLambdaImpl: a composable lambda under a fixed key
// that runs as its own restart group, so a state it reads re-runs it alone, and whose caller's
// changed bits gain "same" or "different" for the lambda itself.
package composables;

import composition.UiComposer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class StoredLambda implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>, UiComposer.Restartable {
    public final int key;
    private Object body;
    private boolean bodyChanged;

    public StoredLambda(int key, Object body, boolean tracked) {
        this.key = key;
        this.body = body;
    }

    /** Takes a new body; a different one makes the next run not skip. */
    public void update(Object newBody) {
        if (!newBody.equals(body)) {
            body = newBody;
            bodyChanged = true;
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return call(null, (UiComposer) composer, ((Number) changed).intValue(), false);
    }

    @Override
    public Object invoke(Object arg, Object composer, Object changed) {
        return call(new Object[] {arg}, (UiComposer) composer, ((Number) changed).intValue(), false);
    }

    private Object call(Object arg, UiComposer composer, int changed, boolean rerun) {
        if (!rerun) {
            composer.startRestartGroup(key, this, arg);
        }
        if (bodyChanged) {
            bodyChanged = false;
            composer.markInvalid();
        }
        Object result;
        if (arg == null) {
            int dirty = changed | (composer.hasChanged(this) ? 4 : 2);
            result = ((Function2<Object, Object, Object>) body).invoke(composer, dirty);
        } else {
            int dirty = changed | (composer.hasChanged(this) ? 32 : 16);
            result = ((Function3<Object, Object, Object, Object>) body).invoke(((Object[]) arg)[0], composer, dirty);
        }
        if (!rerun) {
            composer.endGroup();
        }
        return result;
    }

    @Override
    public void rerun(UiComposer composer, Object arg, int changed) {
        call(arg, composer, changed, true);
    }
}
