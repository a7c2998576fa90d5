/*
 * Runnable that asks MinTimestamp.minimum to handle request code 2 for the activity; mode 0 passes
 * a launch Token built with true, and any other mode passes one built with false.
 */
package app.ads;

import android.app.Activity;

public final class DeferredLaunchTask implements Runnable {

  public final Activity activity;
  public final int mode;

  public DeferredLaunchTask(Activity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0: {
        MinTimestamp.minimum.request(activity, 2, new launch.Token(activity, true));
        break;
      }
      default: {
        MinTimestamp.minimum.request(activity, 2, new launch.Token(activity, false));
        break;
      }
    }
  }
}
