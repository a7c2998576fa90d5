package proto;

import java.util.AbstractList;

/**
 * Base of the repeated fields. A list stays modifiable until its message is built or parsed; after
 * that every change throws, and {@link ProtoMessage#mutableCopy} gives a copy to change.
 */
public abstract class AbstractProtoList extends AbstractList implements ProtoList {
    public boolean modifiable = true;
    /** Number of elements. */
    public int size;

    @Override
    public final int size() {
        return size;
    }

    /** Throws if the list may not be changed. */
    public final void ensureModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException("Message list is not modifiable");
        }
    }

    /** Throws IndexOutOfBoundsException unless 0 <= index < size. */
    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
    }
}
