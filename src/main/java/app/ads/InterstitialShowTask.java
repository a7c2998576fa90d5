/*
 * Runs the show decision for an interstitial that InterstitialBuilder.show posts to the UI thread.
 * A live mediation task's selected ad is tried first. When that ad is loaded and its adapter
 * reports it shown, a delayed MediatedAdTask is posted, the manager is told, and the run ends.
 * Otherwise the options type picks the path: type 3 shows directly, and type 2 goes straight to
 * showWithOptions. Any other type draws against the given probability for a full screen ad, then
 * against the remote "apppopup" rate for a direct show, before falling back to showWithOptions.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.appbrain.mediation.AppBrainInterstitialAdapter;

import java.util.ArrayList;

import adapter.AdapterHolder;
import events.AdEventListener;
import mediation.AdState;
import mediation.MediatedAd;
import mediation.MediatedAdTask;
import mediation.MediationManager;
import mediation.MediationTask;
import mediation.ShowResult;
import selection.AdSelection;
import text.Strings;
import util.DeviceUtils;

/** Code to show the interstitial. */
public final class InterstitialShowTask implements Runnable {
  public final Activity activity;
  public final boolean hasTarget;
  public final InterstitialOptions options;
  public final AdEventListener callback;
  public final MediationTask mediationTask;
  public final double probability;
  public final model.AdSource skipReason;

  public InterstitialShowTask(Activity activity, boolean hasTarget, InterstitialOptions options,
      AdEventListener callback, MediationTask mediationTask, double probability,
      model.AdSource skipReason) {
    this.activity = activity;
    this.hasTarget = hasTarget;
    this.options = options;
    this.callback = callback;
    this.mediationTask = mediationTask;
    this.probability = probability;
    this.skipReason = skipReason;
  }

  @Override
  public void run() {
    if (mediationTask != null && !mediationTask.canceled) {
      // Take the selected ad once and destroy all the other loaded ads.
      AdSelection adSelection = mediationTask.selection;
      MediatedAd selectedAd = null;
      // The done flag makes the selection one-shot: a later run finds it done, gets no selected ad
      // and falls through to the non-mediated paths.
      if (!adSelection.done && adSelection.selected != null) {
        for (MediatedAd ad : (ArrayList<MediatedAd>) adSelection.ads) {
          if (ad != adSelection.selected) {
            ad.destroy();
          }
        }
        adSelection.done = true;
        selectedAd = (MediatedAd) adSelection.selected;
      }
      if (selectedAd != null && selectedAd.state == AdState.LOADED) {
        // Marking the ad OPENING before the adapter call means a second show attempt won't pass
        // the LOADED check.
        selectedAd.state = AdState.OPENING;
        Log.d("AppBrain", "Showing mediated interstitial from "
            .concat(Strings.describe(selectedAd.source.getAdapterClass())));
        AdapterHolder holder = selectedAd.adapterHolder;
        boolean shown;
        try {
          // An adapter that throws is treated the same as one that returns false.
          shown = ((AppBrainInterstitialAdapter) holder.adapter).showInterstitial();
        } catch (Throwable t) {
          Log.i("AppBrain", "Error showing interstitial: "
              + Strings.describe(holder.adapterName) + ", " + t);
          shown = false;
        }
        if (shown) {
          DeviceUtils.postDelayed(new MediatedAdTask(selectedAd, 1), selectedAd.showDelay);
          MediationManager.getInstance().onShown(mediationTask.key);
          return;
        }
        // A failed show finishes the ad with ERROR, and the run continues to the fallbacks below.
        selectedAd.finish(ShowResult.ERROR);
      }
    }

    if (options.type != 2) {
      if (options.type == 3) {
        InterstitialLauncher.showDirect(activity, hasTarget, options, callback);
        return;
      }

      // A probability of 0 never takes this branch and 1 always does; a null skipReason is
      // reported as SKIPPED_INTERSTITIAL.
      if (Math.random() < probability) {
        InterstitialAdTask adTask = new InterstitialAdTask(options,
                skipReason == null ? model.AdSource.SKIPPED_INTERSTITIAL : skipReason);
        adTask.callback = callback;
        InterstitialLauncher.showFullscreenAd(activity, adTask);
        return;
      }

      // The rate defaults to 0.05, so about one run in twenty that reaches here shows directly.
      double showMoreAppsFrequency = RemoteConfig.getDouble("apppopup", 0.05);
      boolean moreAppsFirst = Math.random() < showMoreAppsFrequency;
      if (moreAppsFirst) {
        InterstitialLauncher.showDirect(activity, hasTarget, options, callback);
        return;
      }
    }
    InterstitialLauncher.showWithOptions(activity, hasTarget, options, callback, skipReason);
  }
}
