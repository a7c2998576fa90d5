package mediation;

import android.app.Activity;
import android.util.Log;

import com.appbrain.mediation.AppBrainInterstitialAdapter;

import java.util.List;

import adapter.AdapterHolder;
import app.ads.InterstitialBuilder;
import app.ads.PreloadTask;
import events.AdEventListener;
import selection.AdSelection;

/**
 * One mediated preload of an InterstitialBuilder: loads every network the server names at once;
 * the first one loaded is selected. If none loads, the builder falls back to its own interstitial.
 */
public final class MediationTask {
  public final Activity activity;
  public final api.AdId adId;
  public final String key;
  /** The builder's listener (kind 16) at the time the task was made. */
  public final AdEventListener listener;
  public final AdSelection selection = new AdSelection();
  public volatile boolean canceled;
  public List<String[]> networks;
  public int pending;
  public boolean finished;

  public MediationTask(Activity activity, api.AdId adId, String key,
      AdEventListener listener) {
    this.activity = activity;
    this.adId = adId;
    this.key = key;
    this.listener = listener;
  }

  /** Late results of a canceled task go nowhere; its loaded ads are destroyed. */
  public void cancel() {
    canceled = true;
    for (Object ad : selection.ads) {
      if (!selection.done || ad != selection.selected) {
        ((MediatedAd) ad).destroy();
      }
    }
  }

  /** Main thread, once the networks are known. */
  public void start() {
    if (canceled) {
      return;
    }
    for (String[] network : networks) {
      AdapterHolder holder = AdapterHolder.create(network[0]);
      if (!(holder != null && holder.adapter instanceof AppBrainInterstitialAdapter)) {
        Log.i("AppBrain", "No interstitial adapter: " + network[0]);
        continue;
      }
      MediatedAd ad = new MediatedAd(this,
          new MediatedAd.Source(network[0], network.length > 1 ? network[1] : ""), holder);
      selection.ads.add(ad);
      pending++;
    }
    if (pending == 0) {
      finish(false);
      return;
    }
    for (Object o : selection.ads) {
      MediatedAd ad = (MediatedAd) o;
      util.DeviceUtils.postDelayed(new MediatedAdTask(ad, 2), 15000);
      try {
        ((AppBrainInterstitialAdapter) ad.adapterHolder.adapter)
            .requestInterstitialAd(activity, ad.source.config, ad);
      } catch (Throwable t) {
        Log.i("AppBrain", "Error loading " + ad.source.adapterClass + ": " + t);
        ad.onAdFailedToLoad();
      }
    }
  }

  public void onAdLoaded(MediatedAd ad) {
    if (selection.selected == null && !canceled) {
      selection.selected = ad;
      finish(true);
    }
  }

  public void onAdFailed(MediatedAd ad) {
    pending--;
    if (pending == 0 && selection.selected == null) {
      finish(false);
    }
  }

  /** Tells the builder, unless it moved on to another task. */
  public void finish(boolean loaded) {
    if (finished) {
      return;
    }
    finished = true;
    InterstitialBuilder builder = (InterstitialBuilder) listener.view;
    synchronized (builder) {
      if (canceled || builder.activeTask != this) {
        return;
      }
      if (loaded) {
        builder.setState(3);
        if (builder.appListener != null) {
          new PreloadTask(builder, 1).run();
        }
      } else {
        Log.i("AppBrain", "No mediated interstitial loaded, using the built-in one.");
        builder.tryPreload(null);
      }
    }
  }
}
