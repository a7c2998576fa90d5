/*
 * Runs one banner request as a chain of callbacks: start() calls execute(), whose loadValue result
 * reaches onValue, which stores the network list and calls tryNext. tryNext passes this object to
 * one adapter at a time as its callback, so onAdLoaded and onAdFailedToLoad continue the chain.
 * The shared state is next, trying and loadedBanner; stop() reads the last two to decide whether
 * an unfinished adapter must be destroyed.
 */
package loader;

import android.content.Context;
import android.view.View;

import com.appbrain.mediation.AppBrainBannerAdapter;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import adapter.AdapterHolder;
import api.AdId;
import client.MediatedBannerListener;
import mediation.MediatedBanner;
import mediation.MediationManager;
import util.DisplayUtils;
import util.BackgroundLoader;

/**
 * Loads one mediated banner: asks the mediation server which networks to try ("banner" action,
 * "adapter class[ config]" one a line; banners take no config), then tries them in order until
 * one loads. That adapter becomes loadedBanner and is kept in CacheManager; when none loads, the banner is
 * told it failed.
 */
public final class BannerLoader extends BackgroundLoader implements AppBrainBannerAdapter.Callback {
    public final Context context;
    public final AdId adId;
    public final String cacheKey;
    /**
     * Random per loader, so stop() removes only this loader's entry from LoaderRegistry.
     */
    public final String registryKey = UUID.randomUUID().toString();
    public final MediatedBannerListener listener;
    public MediatedBanner loadedBanner;
    public boolean destroyed;
    public List<String[]> networks = Collections.emptyList();
    /**
     * Index of the next network; it only grows, so each network is tried at most once.
     */
    private int next;
    private AppBrainBannerAdapter trying;

    public BannerLoader(Context context, AdId adId, String cacheKey, MediatedBannerListener listener) {
        this.context = context;
        this.adId = adId;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    public void start() {
        execute();
    }

    @Override
    public Object loadValue() {
        // String.valueOf turns a null ad id into "null"; a failed request yields an empty list,
        // and tryNext then reports failure at once.
        return MediationManager.getInstance().fetchNetworks("banner",
                Collections.singletonMap("id", String.valueOf(adId)));
    }

    @Override
    public void onValue(Object value) {
        networks = (List<String[]>) value;
        tryNext();
    }

    private void tryNext() {
        // With trying cleared, callbacks that come after the list runs out are ignored by
        // onAdLoaded and onAdFailedToLoad.
        trying = null;
        while (!destroyed && next < networks.size()) {
            String name = networks.get(next++)[0];
            AdapterHolder holder = AdapterHolder.create(name);
            if (holder == null || !(holder.adapter instanceof AppBrainBannerAdapter)) {
                DisplayUtils.warn("No banner adapter: " + name);
                continue;
            }
            try {
                trying = (AppBrainBannerAdapter) holder.adapter;
                trying.requestBannerAd(context, "", this);
                return;
            } catch (Throwable e) {
                DisplayUtils.warn("Mediated banner " + name + " failed: " + e);
                trying = null;
            }
        }
        // A destroyed loader ends silently; otherwise, for example with two networks that both
        // fail, next reaches 2 and the listener hears onFailed.
        if (!destroyed) {
            stop();
            listener.onFailed();
        }
    }

    @Override
    public void onAdLoaded(View view) {
        if (!destroyed && trying != null) {
            loadedBanner = new MediatedBanner(trying, trying.getClass().getName());
            CacheManager.getInstance().put(cacheKey, loadedBanner);
            listener.onLoaded(view);
        }
    }

    @Override
    public void onAdFailedToLoad() {
        if (loadedBanner == null && trying != null) {
            tryNext();
        }
    }

    @Override
    public void onAdClicked() {
        listener.onClicked();
    }

    /** Leaves the registry; an adapter still loading is dropped. */
    public void stop() {
        if (LoaderRegistry.instance != null) {
            LoaderRegistry.instance.unregister(registryKey);
        }
        // A loaded adapter stays alive because CacheManager holds it; only an adapter still
        // loading is destroyed.
        if (loadedBanner == null && trying != null) {
            trying.onDestroy();
            trying = null;
        }
    }
}
