/*
 * Picks and drives the ad screen shown by a host. createView builds the screen named by the
 * "screen" argument and returns its view. It returns an empty view and reports code 2 when the SDK
 * is disabled, the type is unknown or creation fails. A dismissed host gets an empty view with no
 * report. Back presses and resume are forwarded to the current screen.
 */
package app.ads;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import java.util.List;

import util.DisplayUtils;

public class ScreenManager {
    public Object screen;
    public long startTime;
    public Object host;

    public View createView(ScreenHost screenHost, Bundle savedState) {
        this.host = screenHost;

        if (!SdkInitializer.instance.isEnabled()) {
            EventRegistry.report(AdFragmentBase.getAid((ScreenHost) this.host), 2);
            this.screen = null;
            return new View(((ScreenHost) this.host).getActivity());
        }
        if (screenHost.isDismissed()) {
            this.screen = null;
            return new View(((ScreenHost) this.host).getActivity());
        }
        List activeScreens = AdUtils.activeScreens;
        String screenType = screenHost.getArguments().getString("screen");
        AdFragmentBase screen;
        if ("interstitial".equals(screenType)) {
            screen = new InterstitialScreen(screenHost);
        } else if ("offerwall".equals(screenType)) {
            screen = new OfferwallScreen(screenHost);
        } else if ("app_popup".equals(screenType)) {
            screen = new AppPopupScreen(screenHost);
        } else if ("redirect".equals(screenType)) {
            screen = new RedirectScreen(screenHost);
        } else {
            screen = null;
        }
        this.screen = screen;
        if (screen == null) {
            EventRegistry.report(AdFragmentBase.getAid((ScreenHost) this.host), 2);
            this.screen = null;
            return new View(((ScreenHost) this.host).getActivity());
        }
        View view = null;
        try {
            // Exceptions thrown by the screen are logged and then treated like a null view.
            view = screen.createView(screenHost.getArguments(), savedState);
        } catch (Exception e) {
            DisplayUtils.logException("Creating AppBrainScreen", e);
        }
        if (view == null) {
            EventRegistry.report(AdFragmentBase.getAid((ScreenHost) this.host), 2);
            this.screen = null;
            return new View(((ScreenHost) this.host).getActivity());
        }
        // A fresh start records the show time and reports code 1; a recreated one restores the
        // time saved under "StartTime", so the back-press window is not reset.
        if (savedState == null) {
            this.startTime = SystemClock.elapsedRealtime();
            EventRegistry.report(screenHost.getArguments().getInt("aid", -1), 1);
        } else {
            this.startTime = savedState.getLong("StartTime");
        }
        return view;
    }

    public boolean onBackPressed() {
        if (this.screen != null) {
            // The screen's own back handling, such as web history, comes first.
            if (((AdFragmentBase) this.screen).shouldInterceptBack()) {
                return true;
            }
            if (((AdFragmentBase) this.screen).isInterstitial()) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long start = this.startTime;
                RemoteConfig remoteConfig = ConfigHolder.remoteConfig;
                // Back is consumed until "bbt" milliseconds (default 3000) after start. Example:
                // started at 10000, a press at 12000 is consumed and one at 13000 is not.
                return elapsedRealtime < start + RemoteConfig.getInt("bbt", 3000);
            }
        }
        return false;
    }

    public void onResume() {
        if (this.screen == null) {
            boolean enabled = SdkInitializer.instance.isEnabled();
            // With no screen, resuming closes the host; the check flags the case where the SDK is
            // still enabled.
            DisplayUtils.check("Resume AppBrainScreen without screen set while SDK enabled", !enabled);
            ((ScreenHost) this.host).close();
        } else {
            ((AdFragmentBase) this.screen).onResume();
        }
    }
}
