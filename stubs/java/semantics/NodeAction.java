// Stands in for Jetpack Compose UI's AccessibilityAction: a labelled callback in a node's semantics.
package semantics;

public final class NodeAction {
    public final String label;
    public final Object callback;

    public NodeAction(String label, Object callback) {
        this.label = label;
        this.callback = callback;
    }
}
