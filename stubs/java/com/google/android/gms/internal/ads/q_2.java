// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// a video frame listener whose b.k is the player it reports to.
package com.google.android.gms.internal.ads;

public final class q_2 {
    public static final class Owner {
        public final pE k;

        public Owner(pE player) {
            this.k = player;
        }
    }

    public final Owner b;

    public q_2(pE player) {
        this.b = new Owner(player);
    }
}
