// Stands in for Jetpack Compose UI's DpOffset packing, under the machine-made name the compiled menu code
// uses: e(x, y) packs two dp values into one long.
package j0;

public final class c_2 {
    private c_2() {
    }

    public static long e(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public static float x(long offset) {
        return Float.intBitsToFloat((int) (offset >> 32));
    }
}
