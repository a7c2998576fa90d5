// Stand-in for Play services' ConnectionResult (com.google.android.gms.common): the status code
// (4 is SIGN_IN_REQUIRED).
package N2;

public final class b_2 {
    public final int code;

    public b_2(int code) {
        this.code = code;
    }
}
