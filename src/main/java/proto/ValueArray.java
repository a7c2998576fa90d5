/*
 * Stores a repeated field in a growable Object array. get, set, add and remove work on the first
 * size slots. ensureModifiable guards every mutator, and checkIndex bounds get, set and remove.
 * add shifts the tail right, growing the array when it is full, and remove shifts it left.
 * mutableCopy gives a separate list of the same element type over a copied array.
 */
package proto;

import java.util.Arrays;

/** A repeated field of strings or of messages of one type. */
public final class ValueArray extends AbstractProtoList {
    /** The element type's default instance, or null for strings. */
    public final ProtoMessage elementType;
    /**
     * Capacity starts at 4, and only the first size entries are elements.
     */
    public Object[] values = new Object[4];

    public ValueArray(ProtoMessage elementType) {
        this.elementType = elementType;
    }

    @Override
    public Object get(int index) {
        checkIndex(index);
        return values[index];
    }

    @Override
    public Object set(int index, Object element) {
        ensureModifiable();
        checkIndex(index);
        Object old = values[index];
        values[index] = element;
        return old;
    }

    @Override
    public void add(int index, Object element) {
        ensureModifiable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        if (element == null) {
            throw new NullPointerException();
        }
        if (size == values.length) {
            // Grows to twice plus one, so a full array of 4 becomes 9 slots.
            values = Arrays.copyOf(values, size * 2 + 1);
        }
        System.arraycopy(values, index, values, index + 1, size - index);
        values[index] = element;
        size++;
        modCount++;
    }

    @Override
    public Object remove(int index) {
        ensureModifiable();
        checkIndex(index);
        Object old = values[index];
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        // Clearing the vacated last slot drops the list's reference to the removed element.
        values[--size] = null;
        modCount++;
        return old;
    }

    @Override
    public ProtoList mutableCopy() {
        ValueArray copy = new ValueArray(elementType);
        // Copies only the array, so the elements themselves are shared. The capacity is kept at
        // least 4.
        copy.values = Arrays.copyOf(values, Math.max(size, 4));
        copy.size = size;
        return copy;
    }
}
