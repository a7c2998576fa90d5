package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import events.AdEventListener;
import mediation.MediationManager;
import mediation.MediationPolicy;
import mediation.MediationStartTask;
import mediation.MediationTask;
import prefs.LoadRateLimit;
import common.AppConfig;
import util.DeviceUtils;
import util.DisplayUtils;

/** Builder for an interstitial. */
public final class InterstitialBuilder {

  /** The global delays for interstitials before they may be loaded again. */
  public static final AdEventListener preloadDelay = new AdEventListener(14);
  /**
   * Both delays are keyed by ad id. Preload and show wait for the larger of the two.
   */
  public static final AdEventListener showDelay = new AdEventListener(14);

  /**
   * The current interstitial state: 1 idle, 2 preloading with mediation, 3 preloaded, 4 preload
   * scheduled, 5 and 6 showing (preloaded or not), 7 showing with a preload pending.
   */
  public int state = 1;

  /** Whether preload has been called on this builder. */
  public boolean preloadRequested;

  /**
   * May be null; tryPreload only posts callbacks when it is set.
   */
  public final api.AdListener appListener;

  /** Handler for the scheduled preloads. */
  public final Handler handler = new Handler(Looper.getMainLooper());

  public final InterstitialOptions initialOptions;

  public final boolean loadOnShow;

  public final model.Settings request;

  /**
   * A single instance, so removeCallbacks in setState cancels any pending scheduled preload.
   */
  public final PreloadTask preloadRunnable;

  public InterstitialOptions options;

  public long lastLoadTime;

  public Activity activity;

  public AdEventListener listener;

  public MediationTask activeTask;

  public InterstitialBuilder(InterstitialOptions options, model.Settings request,
      api.AdListener appListener, boolean loadOnShow) {
    this.preloadRunnable = new PreloadTask(this, 0);
    this.initialOptions = options;
    this.options = options;
    this.request = request;
    this.appListener = appListener;
    this.loadOnShow = loadOnShow;
  }

  /**
   * Asynchronously starts preloading a full screen ad. After calling this method, the state may be
   * set to the loading state or to the loaded state.
   */
  public void preload() {
    preloadRequested = true;
    switch (state) {
      default:
        // For delays of 3000 and 8000 ms, the preload is scheduled in 8 s and the state becomes 4.
        long delay = Math.max(preloadDelay.delayFor(options.adId), showDelay.delayFor(options.adId));
        if (delay > 0) {
          Log.i("AppBrain", "Scheduling preload in " + (delay) / 1000.0 + " sec.");
          setState(4);
          handler.postDelayed(preloadRunnable, delay);
          break;
        }
        lastLoadTime = System.currentTimeMillis();
        api.AdId adId = InterstitialOptions.checkAdId(options.adId);
        // Drops any reason appended by an earlier tryPreload. The ad id read above is unaffected,
        // since copies keep it.
        options = initialOptions;
        // Mediation is used only for load-on-show builders whose ad id the policy allows.
        // Otherwise the load is decided at once.
        if (loadOnShow && MediationPolicy.instance.isAllowed(adId)) {
          setState(2);
          // Replaces the listener and cancels the old task before the new task captures the fresh
          // listener.
          resetTask();
          Activity hostActivity = activity;
          AdEventListener taskListener = listener;
          String mediationKey = MediationManager.getInstance().createKey(adId, 1);
          MediationTask task = new MediationTask(hostActivity, adId, mediationKey, taskListener);
          activeTask = task;
          AppConfig.executor.execute(new MediationStartTask(task, 0));
          break;
        }
        tryPreload(null);
        break;
      // Already loading, loaded, scheduled or pending: nothing to do.
      case 2:
      case 3:
      case 4:
      case 7:
        Log.w("AppBrain", "Interstitial already preloaded, ignoring preload");
        break;
      case 5:
      case 6:
        Log.i("AppBrain", "Interstitial is showing, preload is scheduled for when interstitial is closed.");
        // While showing, the preload is deferred; onDismissed runs it from state 7.
        setState(7);
        break;
    }
  }

  /**
   * Every state change cancels the scheduled preload, so leaving state 4 by any path stops the
   * delayed run.
   */
  public void setState(int newState) {
    handler.removeCallbacks(preloadRunnable);
    state = newState;
  }

  public synchronized void attach(Context context) {
    Activity newActivity = DeviceUtils.getActivity(context);
    // The builder is bound to one activity; a different one fails the check.
    DisplayUtils.check("InterstitialBuilder used with multiple activities",
        activity == null || activity == newActivity);
    activity = newActivity;
    preload();
  }

  /**
   * @return true if the interstitial was posted to be shown, false if nothing was done.
   */
  public synchronized boolean show(Context context, model.Settings settings,
      double probability, model.AdSource skipReason) {
    Activity showActivity = DeviceUtils.getActivity(context);
    DisplayUtils.check("InterstitialBuilder used with multiple activities",
        activity == null || activity == showActivity);
    activity = showActivity;

    // States 2 and 4 cannot show yet; state 3 is preloaded.
    switch (state) {
      case 2:
      case 4:
        Log.i("AppBrain", "Interstitial is still preloading.");
        return false;
      default:
        if (isShowing()) {
          Log.i("AppBrain", "Interstitial is already showing.");
          return false;
        }
        long delay = Math.max(preloadDelay.delayFor(options.adId), showDelay.delayFor(options.adId));
        if (delay > 0) {
          Log.i("AppBrain", "Interstitial will be ready again in " + (delay) / 1000.0 + " sec.");
          return false;
        }
        // Without a preload, tryPreload loads on the spot. A lastLoadTime of 0 marks this load as
        // on demand.
        boolean preloaded = state == 3;
        if (!preloaded) {
          Log.i("AppBrain", "Interstitial is not yet preloaded. Preloading now.");
          options = initialOptions;
          lastLoadTime = 0;
          if (!tryPreload("not_preloaded")) {
            return false;
          }
        }
        DisplayUtils.check("Wrapped listener should always be initialized", listener != null);
        // Without a mediation task, ExternalLinkOpener decides, given the load time. Refusal here
        // leaves the preloaded state intact.
        if (!(activeTask != null || ExternalLinkOpener.instance.shouldShow(settings, lastLoadTime))) {
          return false;
        }
        // State 5 means shown from a preload, 6 loaded at show time; onDismissed relies on the
        // difference.
        setState(preloaded ? 5 : 6);
        boolean hasCallListener = settings != null;
        Activity hostActivity = activity;
        // Captured under the lock so the UI task gets one consistent set.
        InterstitialOptions options = this.options;
        AdEventListener showListener = listener;
        MediationTask task = activeTask;
        DeviceUtils.runOnUi(new InterstitialShowTask(hostActivity, hasCallListener, options, showListener, task,
            probability, skipReason));
        return true;
    }
  }

  /**
   * Marks the interstitial as preloaded if the load is allowed, appending the given reason to
   * the custom analytics.
   *
   * @return Whether the interstitial is now preloaded.
   */
  public boolean tryPreload(String reason) {
    // Failure returns to idle and records a failure, which feeds the preload delay, then posts
    // onFailed.
    boolean success = LoadRateLimit.allowLoad("last_intload_time", request);
    final api.AdListener adListener = appListener;
    if (!success) {
      setState(1);
      resetTask();
      preloadDelay.recordFailure(options.adId);
      if (adListener != null) {
        DeviceUtils.runOnUi(new PreloadTask(this, 2));
      }
      return false;
    } else {
      setState(3);
      resetTask();
      // An analytics value of "a=1" and reason "not_preloaded" give "a=1&not_preloaded". The
      // substring check keeps a reason from being added twice.
      if (!TextUtils.isEmpty(reason)
          && (options.customAnalytics == null || !options.customAnalytics.contains(reason))) {
        // Append the reason to the custom analytics, unless it's already contained.
        String customAnalytics;
        if (!TextUtils.isEmpty(options.customAnalytics)) {
          customAnalytics = this.options.customAnalytics + "&" + reason;
        } else {
          customAnalytics = reason;
        }
        options = new InterstitialOptions(options, customAnalytics);
      }
      preloadDelay.recordSuccess(options.adId);
      if (adListener != null) {
        DeviceUtils.runOnUi(new PreloadTask(this, 1));
      }
      return true;
    }
  }

  public boolean isShowing() {
    int state = this.state;
    return state == 5
        || state == 6
        || state == 7;
  }

  public synchronized boolean onDismissed(AdEventListener dismissedListener) {
    // Dismissals from a listener replaced by resetTask are ignored.
    if (dismissedListener != this.listener) {
      return false;
    }
    if (!isShowing()) {
      DisplayUtils.warn("Unexpected state in onInterstitialDismissed: "
          .concat(format.Formatter.stateName(state)));
      return false;
    }
    // The old state is read before setState resets it to idle.
    int state = this.state;
    setState(1);
    if (state == 7) {
      preload();
    } else if (state == 6 && preloadRequested) {
      Log.w("AppBrain", "Preloaded InterstitialBuilder is being reused unpreloaded, forcing preload now.");
      preload();
    }
    return true;
  }

  /**
   * Also cancels any running mediation task, so its late results go nowhere.
   */
  public void resetTask() {
    // Create a new listener so that old listeners become ineffective.
    listener = new AdEventListener(16, this);
    MediationTask task = activeTask;
    if (task != null) {
      task.cancel();
      activeTask = null;
    }
  }
}
