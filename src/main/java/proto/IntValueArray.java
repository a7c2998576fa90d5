/*
 * Stores ints unboxed in a growing array that mergeFrom fills and writeTo reads directly.
 */
package proto;

import java.util.Arrays;

/** A repeated int field kept in an int[]. */
public final class IntValueArray extends AbstractProtoList {
    public int[] values = new int[4];

    public final int getInt(int index) {
        checkIndex(index);
        return values[index];
    }

    public final void addInt(int value) {
        ensureModifiable();
        if (size == values.length) {
            // Growth is size * 2 + 1: 4 slots become 9, then 19.
            values = Arrays.copyOf(values, size * 2 + 1);
        }
        values[size++] = value;
        modCount++;
    }

    @Override
    public Object get(int index) {
        return getInt(index);
    }

    @Override
    public boolean add(Object element) {
        // A null argument throws NullPointerException on unboxing, and any non-Integer throws
        // ClassCastException.
        addInt((Integer) element);
        return true;
    }

    @Override
    public ProtoList mutableCopy() {
        IntValueArray copy = new IntValueArray();
        // The copy has its own array, so changing it leaves this list unchanged.
        copy.values = Arrays.copyOf(values, Math.max(size, 4));
        copy.size = size;
        return copy;
    }
}
