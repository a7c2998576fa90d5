// Stand-in for Play services' sign-out notice (its real name is not known): connection is the
// connection it signs out.
package com.google.android.gms.common.api.internal;

public final class SignOutNotice {
    public final Object connection;

    public SignOutNotice(Object connection) {
        this.connection = connection;
    }
}
