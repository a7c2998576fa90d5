// Stand-in for Play services' per-API connection of GoogleApiManager: e() connects, l is its
// client, d() receives a failed ConnectionResult.
package P2;

public class m_2 {
    public final O2.c_2 l;
    public int connects;
    public N2.b_2 failure;

    public m_2(O2.c_2 client) {
        this.l = client;
    }

    public void e() {
        connects++;
    }

    public void d(N2.b_2 result) {
        failure = result;
    }
}
