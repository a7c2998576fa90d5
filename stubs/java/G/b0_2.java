// Stands in for Jetpack Compose runtime's MutableState (mutableStateOf), under the machine-made name the
// compiled menu code uses. A read during composition subscribes the reading scope; a write of a new
// value invalidates those scopes, and their composer re-runs them on the next frame.
package G;

import composition.UiComposer;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class b0_2 {
    private Object value;
    private final Set<UiComposer.Group> readers = new LinkedHashSet<>();

    public b0_2(Object value) {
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
