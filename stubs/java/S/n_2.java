// Stands in for Jetpack Compose UI's Modifier.Companion (the empty modifier), under the machine-made
// name the compiled menu code uses.
package S;

public final class n_2 {
    public static final q_2 a = new q_2(false, new int[4]);

    private n_2() {
    }
}
