// Stand-in for Play services' sign-in callback holder (its real name is not known): connection is the
// connection that learns of a required sign-in.
package com.google.android.gms.common.api.internal;

public final class SignInCallback {
    public final ApiConnection connection;

    public SignInCallback(ApiConnection connection) {
        this.connection = connection;
    }
}
