/*
 * Runs on behalf of an InterstitialBuilder: action 0 is the scheduled preload, action 1 reports a
 * successful load to the app listener, and any other action reports a failure with code 1.
 */
package app.ads;

import util.DisplayUtils;

/** Code to run on the handler to preload the interstitial. */
public final class PreloadTask implements Runnable {

  public final int action;
  public final InterstitialBuilder owner;

  public PreloadTask(InterstitialBuilder owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void run() {
    switch (action) {
      case 0: {
        InterstitialBuilder builder = owner;
        synchronized (builder) {
        int state = builder.state;
        // Only state 4 (preload scheduled) runs the preload. Setting state 1 first lets preload
        // take its default branch instead of ignoring the call as already preloaded.
        if (state != 4) DisplayUtils.warn(
            "Unexpected state in onScheduledPreload: ".concat(format.Formatter.stateName(state)));
        else {
          builder.setState(1);
          builder.preload();
        }
      }
      break;
      }
      case 1:
        owner.appListener.onLoaded();
        break;
      default:
        owner.appListener.onFailed(
          1);
    }
  }
}
