// Stand-in for a Mobile Ads internal overlay (machine-made name used by task.TaskRunner kind 15):
// n() stops its countdown, k marks it finished, h is the view shown afterwards.
package app.ads;

import android.view.View;

public final class A0_2 {
    public final View h;
    public boolean k;
    public boolean countdownStopped;

    public A0_2(View view) {
        this.h = view;
    }

    public void n() {
        countdownStopped = true;
    }
}
