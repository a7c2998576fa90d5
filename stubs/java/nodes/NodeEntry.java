// Stands in for Jetpack Compose UI's SemanticsNodeWithAdjustedBounds (bounds left out): a node as the
// host's id list holds it.
package nodes;

import semantics.UiNode;

public final class NodeEntry {
    public final UiNode node;

    public NodeEntry(UiNode node) {
        this.node = node;
    }
}
