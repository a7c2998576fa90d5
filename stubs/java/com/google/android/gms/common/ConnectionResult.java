// Stand-in for Play services' ConnectionResult (com.google.android.gms.common): the status code
// (4 is SIGN_IN_REQUIRED).
package com.google.android.gms.common;

public final class ConnectionResult {
    public final int code;

    public ConnectionResult(int code) {
        this.code = code;
    }
}
