/*
 * Stores floats unboxed in a growing array; get and add box and unbox them for the List interface.
 */
package proto;

import java.util.Arrays;

/** A repeated float field kept in a float[]. */
public final class FloatValueArray extends AbstractProtoList {
    public float[] values = new float[4];

    public final float getFloat(int index) {
        checkIndex(index);
        return values[index];
    }

    public final void addFloat(float value) {
        ensureModifiable();
        if (size == values.length) {
            // A full array grows to twice the size plus one, for example from 4 to 9 slots.
            values = Arrays.copyOf(values, size * 2 + 1);
        }
        values[size++] = value;
        modCount++;
    }

    @Override
    public Object get(int index) {
        return getFloat(index);
    }

    @Override
    public boolean add(Object element) {
        addFloat((Float) element);
        return true;
    }

    @Override
    public ProtoList mutableCopy() {
        FloatValueArray copy = new FloatValueArray();
        // The copy gets its own array of at least 4 slots and is modifiable.
        copy.values = Arrays.copyOf(values, Math.max(size, 4));
        copy.size = size;
        return copy;
    }
}
