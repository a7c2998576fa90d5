package util;

import java.util.Arrays;

/**
 * Layout of the experiment slots: widths(width) lists one entry per slot, each the slot's width in
 * bytes; every slot is currently a full 8-byte slot.
 */
public final class ExperimentSlots {
    public static int[] widths(int width) {
        int[] slots = new int[8];
        Arrays.fill(slots, width);
        return slots;
    }
}
