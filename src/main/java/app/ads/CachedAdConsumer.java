package app.ads;

import android.content.Context;
import android.view.ContextThemeWrapper;

import model.ItemBatch;
import util.ResultCallback;

/**
 * Turns cached ads into a banner's view provider: one of the ads, picked at random, laid out as
 * the ad server gives it (layout by LayoutStyle.value, style the variant, position the colours),
 * else by the banner's settings (templateIndex the layout and variant, schemeIndex the colours).
 * No ads give null, which the callback replaces with the SDK's own banner.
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
        LayoutStyle layout = layouts[settings.templateIndex % layouts.length];
        int style = settings.templateIndex % 7;
        int position = settings.schemeIndex % AdTemplates.colorSchemes.length;
        String served = (String) batch.layouts.get(index);
        if (!served.isEmpty()) {
            for (LayoutStyle each : layouts) {
                if (each.value == Integer.parseInt(served)) {
                    layout = each;
                }
            }
            style = Integer.parseInt((String) batch.styles.get(index));
            position = Integer.parseInt((String) batch.positions.get(index));
        }
        callback.accept(new AdViewFactory((ContextThemeWrapper) context, style, position, layout, settings,
            new ItemSnapshot(batch, index)));
    }
}
