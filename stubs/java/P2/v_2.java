// Stand-in for Play services' sign-in callback holder: r is the connection that learns of a
// required sign-in.
package P2;

public final class v_2 {
    public final m_2 r;

    public v_2(m_2 connection) {
        this.r = connection;
    }
}
