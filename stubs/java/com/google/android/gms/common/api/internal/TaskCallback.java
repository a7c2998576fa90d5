// Stand-in for a Play services task callback (its real name is not known): deliver() delivers its
// pending result.
package com.google.android.gms.common.api.internal;

public class TaskCallback {
    public int delivered;

    public void deliver() {
        delivered++;
    }
}
