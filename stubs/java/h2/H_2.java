// Stand-in for a Mobile Ads internal request (machine-made name): i its name, j its mode.
package h2;

public final class H_2 {
    public final String i;
    public final int j;
    public boolean started;

    public H_2(String name, int mode) {
        this.i = name;
        this.j = mode;
    }
}
