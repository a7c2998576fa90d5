// Stands in for Jetpack Compose UI's DpOffset packing (DpKt.DpOffset): DpOffset(x, y) packs two dp values
// into one long, x(offset) reads the first back.
package androidx.compose.ui.unit;

public final class DpKt {
    private DpKt() {
    }

    public static long DpOffset(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public static float x(long offset) {
        return Float.intBitsToFloat((int) (offset >> 32));
    }
}
