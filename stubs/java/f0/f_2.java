// Stands in for Jetpack Compose UI's ImageVector, under the machine-made name the compiled menu code
// uses: a named icon drawn as a plain solid shape in one colour.
package f0;

public final class f_2 {
    public final String name;
    public final int color;
    public final boolean round;

    public f_2(String name, int color, boolean round) {
        this.name = name;
        this.color = color;
        this.round = round;
    }
}
