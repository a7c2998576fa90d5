// Stands in for Jetpack Compose runtime's Composer.Companion, under the machine-made name the compiled
// menu code uses: a holds the marker an unwritten slot reads as.
package G;

public final class l_2 {
    public static final V_2 a = new V_2();

    private l_2() {
    }
}
