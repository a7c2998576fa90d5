// Stand-in for Play services' per-API connection of GoogleApiManager (its real name is not known):
// connect() connects, client is its API client, onConnectionFailed() receives a failed ConnectionResult.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

public class ApiConnection {
    public final Api.Client client;
    public int connects;
    public ConnectionResult failure;

    public ApiConnection(Api.Client client) {
        this.client = client;
    }

    public void connect() {
        connects++;
    }

    public void onConnectionFailed(ConnectionResult result) {
        failure = result;
    }
}
