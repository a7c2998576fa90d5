package mediation;

/** Kind 1 confirms a show that the adapter did not end within showDelay; kind 2 ends a slow load. */
public final class MediatedAdTask implements Runnable {
  public final MediatedAd ad;
  public final int kind;

  public MediatedAdTask(MediatedAd ad, int kind) {
    this.ad = ad;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 1) {
      if (ad.state == AdState.OPENING) {
        ad.state = AdState.SHOWN;
        ad.task.listener.onCreated();
      }
    } else if (ad.state == AdState.LOADING) {
      ad.onAdFailedToLoad();
    }
  }
}
