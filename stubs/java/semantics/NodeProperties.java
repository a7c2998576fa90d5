// Stands in for Jetpack Compose UI's SemanticsProperties: text is a node's list of text lines.
package semantics;

public final class NodeProperties {
    public static final PropertyKey text = new PropertyKey("Text");

    private NodeProperties() {
    }
}
