/*
 * Receives an asynchronous result for a banner owner and turns it into the owner's ad factory,
 * then rebuilds the view, sends a sample, updates listener visibility and clears the started flag.
 * The mode chosen at construction selects the branch: mode 0 takes a Boolean sampling decision,
 * and any other mode takes an AdViewProvider, which may be null. With mode 0 and a true value, a
 * small remote-configured fraction of loads outside edit mode goes through the shared BannerCache,
 * whose consumer is built around owner.loadCallback. All other true results use an AdResultFactory
 * on a light-themed context.
 */
package app.ads;

import android.content.Context;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import banners.BannerView;
import cache.BannerCache;
import util.ResultCallback;

public final class AdLoadCallback implements ResultCallback {
  public final int mode;
  public final BannerController owner;

  public AdLoadCallback(BannerController owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public void accept(Object value) {
    int mode = this.mode;
    BannerController owner = this.owner;
    switch (mode) {
      default:
        // A null provider falls back to a fresh AdResultFactory, so in this branch the factory is
        // never null and setVisible always receives true.
        AdViewProvider provider = (AdViewProvider) value;
        owner.factory = provider != null ? provider :
            new AdResultFactory(((BannerView) owner.host.view).getContext(), owner.settings);
        owner.rebuildView();
        owner.sendSample();
        owner.settings.setVisible(owner.factory != null);
        owner.started = false;
        return;
      case 0:
        if ((boolean) value) {
          AdSettings settings = owner.settings;
          boolean showMediatingOnce = !((BannerView) owner.host.view).isInEditMode()
                  && Math.random() < RemoteConfig.getDouble("nbp", 0.05);
          Context themedContext = new ContextThemeWrapper(
              ((BannerView) owner.host.view).getContext(),
              android.R.style.Theme_DeviceDefault_Light);
          if (showMediatingOnce) {
            // Once in a while, the ad is taken from the shared cache, loading it when missing.
            Integer adIdValue = settings.adId != null ? settings.adId.id : null;
            if (BannerCache.instance == null) {
              BannerCache.instance = new BannerCache(14);
            }
            BannerCache bannerCache = BannerCache.instance;
            CachedAdConsumer consumer =
                new CachedAdConsumer(owner.loadCallback, themedContext, settings);
            // Entries are keyed on the ad id, which is null when the settings carry none, together
            // with the analytics label.
            CacheKey key = new CacheKey(adIdValue, settings.analyticsLabel);
            CacheEntry entry = (CacheEntry) bannerCache.results.get(key);
            if (entry != null) {
              long now = SystemClock.elapsedRealtime();
              // An expired entry is not removed here; it falls through to the reload below.
              if (entry.expiresAt > now) {
                consumer.accept(entry.value);
                return;
              }
            }
            HashMap pending = bannerCache.pending;
            // Presence is checked before the consumer is added, so only the first consumer for a
            // key starts a CacheLoadTask; later ones wait in the list for that same load.
            boolean loading = pending.containsKey(key);
            List consumers = (List) pending.get(key);
            if (consumers == null) {
              consumers = new ArrayList<>();
              pending.put(key, consumers);
            }
            consumers.add(consumer);
            if (!loading) {
              SystemClock.elapsedRealtime();
              new CacheLoadTask(bannerCache, key).execute(new Void[0]);
            }
          } else {
            owner.factory = new AdResultFactory(themedContext, settings);
            owner.rebuildView();
            owner.sendSample();
            settings.setVisible(owner.factory != null);
            owner.started = false;
          }
        } else {
          // A false sampling result leaves no factory, so the listener is told the banner is not
          // visible.
          owner.factory = null;
          owner.rebuildView();
          owner.sendSample();
          owner.settings.setVisible(owner.factory != null);
          owner.started = false;
        }
    }
  }
}
