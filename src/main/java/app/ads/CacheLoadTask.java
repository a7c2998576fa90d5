/*
 * Fetches one banner ad for a cache key and parses the server's flat JSON object into a one-item
 * ItemBatch in loadValue. onValue then stores a non-null result in the cache with an expiry. It
 * also hands the result, null included, to every consumer queued under the key.
 */
package app.ads;

import android.os.SystemClock;
import android.util.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cache.BannerCache;
import model.ItemBatch;
import rpc.Call;
import util.BackgroundLoader;

/**
 * Loads the ad of one cache key from the ad server (/banner with the id and tag, answered with a
 * JSON object), keeps it for the cache's lifetime and hands it (null on failure) to every
 * consumer waiting for it.
 */
public final class CacheLoadTask extends BackgroundLoader {
    /**
     * A name's position here picks its slot in loadValue's values array, so this list and the
     * lists array must keep the same order.
     */
    public static final List<String> FIELDS = Arrays.asList("name", "title", "description", "imageUrl", "clickUrl", "packageName",
            "layout", "style", "position");
    public final BannerCache cache;
    public final CacheKey key;

    public CacheLoadTask(BannerCache cache, CacheKey key) {
        this.cache = cache;
        this.key = key;
    }

    /** The ad as a batch of one item. */
    @Override
    public Object loadValue() {
        Map<String, String> params = new LinkedHashMap<>();
        // A null ad id is still sent, as an empty id.
        params.put("id", key.adId == null ? "" : String.valueOf(key.adId));
        if (key.label != null) {
            params.put("tag", key.label);
        }
        ItemBatch batch = new ItemBatch();
        List[] lists = {batch.names, batch.titles, batch.descriptions, batch.imageUrls, batch.clickUrls, batch.packageNames,
            batch.layouts, batch.styles, batch.positions};
        String[] values = new String[lists.length];
        try {
            String base = ServerConfigs.appliftServers.toString();
            byte[] answer = new Call("/banner", new byte[0], "text/plain", params).execute(String.valueOf(base));
            JsonReader reader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(answer), "UTF-8"));
            reader.beginObject();
            while (reader.hasNext()) {
                // Unknown names are skipped, and a repeated name keeps its last value.
                int index = FIELDS.indexOf(reader.nextName());
                if (index < 0) {
                    reader.skipValue();
                } else {
                    values[index] = reader.nextString();
                }
            }
        } catch (IOException | RuntimeException e) {
            // Any I/O or parse error, or a boolean or nested value where a string is expected,
            // fails the whole load with null.
            util.DisplayUtils.warn("Banner ad failed to load: " + e);
            return null;
        }
        // Fields the answer lacks become empty strings, so each list gains exactly one entry.
        // Index 0 lines up across all of them, and an answer without layout leaves it empty.
        for (int i = 0; i < lists.length; i++) {
            lists[i].add(values[i] == null ? "" : values[i]);
        }
        return batch;
    }

    @Override
    public void onValue(Object value) {
        if (value != null) {
            // Only successful loads are cached. With lifetimeMinutes 5 the entry expires at
            // elapsedRealtime plus 300000 ms.
            cache.results.put(key, new CacheEntry(value, SystemClock.elapsedRealtime() + cache.lifetimeMinutes * 60000L));
        }
        // The waiting consumers are taken out of pending before any is called, and each gets the
        // same value.
        List consumers = (List) cache.pending.remove(key);
        for (Object consumer : consumers == null ? List.of() : consumers) {
            ((CachedAdConsumer) consumer).accept(value);
        }
    }
}
