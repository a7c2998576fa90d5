package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import app.ads.ImageLoadCallback;
import app.ads.LruCache;
import util.BackgroundLoader;

/**
 * Loads ad images over HTTP on a background thread and sets them on image views on the main
 * thread. Bitmaps are kept in a small LRU cache; a view gets only the image it last asked for.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    public final Map cache = Collections.synchronizedMap(new LruCache(0));
    /** The URL each view last asked for. */
    public final Map<ImageView, String> requested = new WeakHashMap<>();

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(ImageView view, String url) {
        loadWithCallback(view, url, null);
    }

    /** Loads url into view, then tells callback (may be null) on the main thread. */
    public synchronized void loadWithCallback(final ImageView view, final String url, final ImageLoadCallback callback) {
        requested.put(view, url);
        if (url == null || url.isEmpty()) {
            return;
        }
        new BackgroundLoader() {
            @Override
            public Object loadValue() {
                Object cached = cache.get(url);
                if (cached != null) {
                    return cached;
                }
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onValue(Object bitmap) {
                synchronized (ImageLoader.this) {
                    if (bitmap == null || !url.equals(requested.get(view))) {
                        return;
                    }
                    cache.put(url, bitmap);
                    view.setImageBitmap((Bitmap) bitmap);
                    if (callback != null) {
                        callback.onLoaded((Bitmap) bitmap);
                    }
                }
            }
        }.execute();
    }
}
