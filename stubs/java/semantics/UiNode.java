// Stands in for Jetpack Compose UI's SemanticsNode: one text on the screen, under a virtual id, with its
// text lines and the action that shows a substitute (translated) text instead. The text composable
// keeps it in a remembered slot and tags its view with it.
package semantics;

import java.util.Collections;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class UiNode {
    public final int id;
    public final NodeConfig config = new NodeConfig();
    /** The substitute text, or null to show the node's own text. */
    public final MutableState substitution = new MutableState(null);

    public UiNode(int id) {
        this.id = id;
        config.entries.put(NodeActions.translateAction, new NodeAction(null, (Function1<Object, Object>) value -> {
            substitution.setValue(value.toString());
            return Boolean.TRUE;
        }));
    }

    public void setText(String text) {
        config.entries.put(NodeProperties.text, Collections.singletonList(text));
    }
}
