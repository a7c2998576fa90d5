/*
 * Loads the experiment value in the background and, once the value is delivered, decides whether
 * this banner load is sampled, passing the Boolean result to an AdLoadCallback.
 */
package app.ads;

import util.ExperimentConfig;
import util.BackgroundLoader;

/** Task to give the callback about whether to sample. */
public final class SamplingTask extends BackgroundLoader {
  public final AdLoadCallback callback;
  public final BannerController owner;

  public SamplingTask(BannerController owner, AdLoadCallback callback) {
    super();
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public Object loadValue() {
    return ExperimentConfig.INSTANCE.get();
  }

  @Override
  public void onValue(Object value) {
    // Values below 5000 never sample. At or above 5000, the remote rate gives the chance of
    // sampling, so a rate of 0.2 samples about one load in five.
    boolean sample = ((Integer) value).intValue() >= 5000;
    if (sample) {
      double sampleRate = Math.random();
      // Enabled settings read "bmedsample", others "bsample"; both default to 1.0, which always
      // samples.
      String rateKey = owner.settings.enabled ? "bmedsample" : "bsample";
      // Make sure the rate is between 0 and 1.
      double maxSampleRate =
          Math.max(0.0, Math.min(1.0, RemoteConfig.getDouble(rateKey, 1.0)));
      sample = sampleRate < maxSampleRate;
    }
    callback.accept(sample);
  }
}
