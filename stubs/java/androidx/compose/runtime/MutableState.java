// Stands in for Jetpack Compose runtime's MutableState (mutableStateOf). A read during composition
// subscribes the reading scope; a write of a new value invalidates those scopes, and their composer
// re-runs them on the next frame.
package androidx.compose.runtime;

import composition.UiComposer;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class MutableState {
    private Object value;
    private final Set<UiComposer.Group> readers = new LinkedHashSet<>();

    public MutableState(Object value) {
        this.value = value;
    }

    public Object getValue() {
        UiComposer composer = UiComposer.current;
        if (composer != null) {
            UiComposer.Group scope = composer.currentScope();
            if (scope != null) {
                readers.add(scope);
            }
        }
        return value;
    }

    public void setValue(Object newValue) {
        if (Objects.equals(value, newValue)) {
            return;
        }
        value = newValue;
        for (UiComposer.Group scope : readers) {
            UiComposer.invalidate(scope);
        }
        readers.clear();
    }
}
