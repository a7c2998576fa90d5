// Stand-in for Play services' sign-out notice: l is the connection it signs out.
package F1;

public final class j_2 {
    public final Object l;

    public j_2(Object connection) {
        this.l = connection;
    }
}
