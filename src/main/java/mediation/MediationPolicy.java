package mediation;

/** Which interstitials may be loaded through mediation. */
public final class MediationPolicy {
  public static final MediationPolicy instance = new MediationPolicy();

  /** Mediation is set up per ad id on the mediation server, so an ad id is needed. */
  public boolean isAllowed(api.AdId adId) {
    return adId != null;
  }
}
