package proto;

import java.util.List;

/** A repeated message field. */
public interface ProtoList extends List {
    /** A modifiable copy holding the same elements. */
    ProtoList mutableCopy();
}
