// Stand-in for a Play services API client (Api.Client): d() is disconnect(reason).
package O2;

public class c_2 {
    public String disconnectReason;

    public void d(String reason) {
        disconnectReason = reason;
    }
}
