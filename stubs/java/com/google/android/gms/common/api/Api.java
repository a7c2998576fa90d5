// Stand-in for Play services' Api (com.google.android.gms.common.api): Client is an API client,
// disconnect(reason) disconnects it.
package com.google.android.gms.common.api;

public final class Api {
    private Api() {
    }

    public static class Client {
        public String disconnectReason;

        public void disconnect(String reason) {
            disconnectReason = reason;
        }
    }
}
