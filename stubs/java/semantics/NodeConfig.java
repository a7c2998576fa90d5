// Stands in for Jetpack Compose UI's SemanticsConfiguration: a node's semantics entries by key.
package semantics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NodeConfig {
    public final Map<PropertyKey, Object> entries = new LinkedHashMap<>();
}
