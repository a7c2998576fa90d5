// Stands in for Jetpack Compose UI's SemanticsPropertyKey: the name of one entry of a node's semantics.
package semantics;

public final class PropertyKey {
    public final String name;

    public PropertyKey(String name) {
        this.name = name;
    }
}
