// Stands in for Jetpack Compose UI's ImageVector: a named icon drawn as a plain solid shape in one colour.
package androidx.compose.ui.graphics.vector;

public final class ImageVector {
    public final String name;
    public final int color;
    public final boolean round;

    public ImageVector(String name, int color, boolean round) {
        this.name = name;
        this.color = color;
        this.round = round;
    }
}
