package app.ads;

import android.content.Context;
import android.view.ContextThemeWrapper;

import model.ItemBatch;
import util.ResultCallback;

/**
 * Turns cached ads into a banner's view provider: one of the ads, picked at random, laid out by
 * the banner's settings (offsetY the layout and variant, offsetX the colours). No ads give null,
 * which the callback replaces with the SDK's own banner.
 */
public final class CachedAdConsumer implements ResultCallback {
    public final AdLoadCallback callback;
    public final Context context;
    public final AdSettings settings;

    public CachedAdConsumer(AdLoadCallback callback, Context context, AdSettings settings) {
        this.callback = callback;
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void accept(Object value) {
        ItemBatch batch = (ItemBatch) value;
        if (batch == null || batch.names.isEmpty()) {
            callback.accept(null);
            return;
        }
        int index = (int) (Math.random() * batch.names.size());
        LayoutStyle[] layouts = LayoutStyle.values();
        LayoutStyle layout = layouts[settings.offsetY % layouts.length];
        int position = settings.offsetX % AdTemplates.colorSchemes.length;
        callback.accept(new AdViewFactory((ContextThemeWrapper) context, settings.offsetY % 7, position, layout, settings,
            new ItemSnapshot(batch, index)));
    }
}
