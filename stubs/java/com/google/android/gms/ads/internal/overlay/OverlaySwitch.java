// Stand-in for a Mobile Ads internal switch (real name not known; used by task.TaskRunner kind
// 15): keepsViewHidden() tells whether the overlay's view stays hidden. This plain stand-in has no
// such switch, so it always answers false and kind 15 always shows the view.
package com.google.android.gms.ads.internal.overlay;

public final class OverlaySwitch {
    public static boolean keepsViewHidden() {
        return false;
    }
}
