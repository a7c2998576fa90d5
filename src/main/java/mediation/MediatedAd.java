package mediation;

import android.util.Log;

import com.appbrain.mediation.AppBrainInterstitialAdapter;

import adapter.AdapterHolder;

/** One outside network's interstitial within a mediation request. */
public final class MediatedAd implements AppBrainInterstitialAdapter.Callback {
  public final MediationTask task;
  public final Source source;
  public final AdapterHolder adapterHolder;
  public AdState state = AdState.LOADING;
  /** How long a show must last before it counts as created. */
  public long showDelay = 1000;
  public boolean clicked;

  public MediatedAd(MediationTask task, Source source, AdapterHolder adapterHolder) {
    this.task = task;
    this.source = source;
    this.adapterHolder = adapterHolder;
  }

  public void destroy() {
    if (state != AdState.FINISHED) {
      state = AdState.FINISHED;
      try {
        ((AppBrainInterstitialAdapter) adapterHolder.adapter).onDestroy();
      } catch (Throwable t) {
        Log.i("AppBrain", "Error destroying " + adapterHolder.adapterName + ": " + t);
      }
    }
  }

  /** A closed ad is reported to the listener as dismissed; an error only ends the ad. */
  public void finish(ShowResult result) {
    boolean wasShowing = state == AdState.OPENING || state == AdState.SHOWN;
    destroy();
    if (result == ShowResult.CLOSED && wasShowing) {
      task.listener.close(clicked);
    }
  }

  @Override
  public void onAdLoaded() {
    if (state == AdState.LOADING) {
      state = AdState.LOADED;
      task.onAdLoaded(this);
    }
  }

  @Override
  public void onAdFailedToLoad() {
    if (state == AdState.LOADING) {
      destroy();
      task.onAdFailed(this);
    }
  }

  @Override
  public void onAdClicked() {
    if (!clicked) {
      clicked = true;
      task.listener.onClicked();
    }
  }

  @Override
  public void onAdClosed() {
    finish(ShowResult.CLOSED);
  }

  /** A network as the mediation server names it. */
  public static final class Source {
    public final String adapterClass;
    public final String config;

    public Source(String adapterClass, String config) {
      this.adapterClass = adapterClass;
      this.config = config;
    }

    public String getAdapterClass() {
      return adapterClass;
    }
  }
}
