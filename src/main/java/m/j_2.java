package m;

import java.util.Arrays;

/**
 * Layout of the experiment slots: e(width) lists one entry per slot, each the slot's width in
 * bytes; every slot is currently a full 8-byte slot.
 */
public final class j_2 {
    public static int[] e(int width) {
        int[] slots = new int[8];
        Arrays.fill(slots, width);
        return slots;
    }
}
