// Stand-in for a Mobile Ads internal overlay (real name not known; used by task.TaskRunner kind
// 15): stopCountdown() stops its countdown, finished marks it finished, view is the view shown
// afterwards.
package com.google.android.gms.ads.internal.overlay;

import android.view.View;

public final class AdOverlay {
    public final View view;
    public boolean finished;
    public boolean countdownStopped;

    public AdOverlay(View view) {
        this.view = view;
    }

    public void stopCountdown() {
        countdownStopped = true;
    }
}
