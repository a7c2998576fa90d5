// Stand-in for a Play services task callback: c() delivers its pending result.
package P2;

public class o_2 {
    public int delivered;

    public void c() {
        delivered++;
    }
}
