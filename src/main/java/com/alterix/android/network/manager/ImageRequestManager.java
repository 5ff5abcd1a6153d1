/*
 * Builds one image loader the first time it is asked for and hands the same one out afterwards.
 * Its cache keys bitmaps by URL and weighs each one by its byte count, so the cache limit is a
 * memory size.
 */
package com.alterix.android.network.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one image loader: its own request queue and an in-memory LRU cache of bitmaps
 * that may fill an eighth of the heap.
 */
public class ImageRequestManager {

    private static ImageRequestManager instance;
    private final ImageLoader imageLoader;

    private ImageRequestManager(Context context) {
        RequestQueue requestQueue = Volley.newRequestQueue(context, null, "volley-images", 4,
                true, false);
        // The queue is started before the loader takes it, so image requests are sent as soon as
        // they are added.
        requestQueue.start();
        // The limit is in bytes: with a 256 MB heap limit, the cache holds up to 32 MB of bitmaps
        // before it evicts the least recently used.
        imageLoader = new ImageLoader(requestQueue, new LruImageCache(
                (int) (Runtime.getRuntime().maxMemory() / 8)));
    }

    /**
     * Synchronized so that two threads cannot build two queues; only the first caller's context
     * builds the queue.
     */
    public static synchronized ImageRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageRequestManager(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    private static class LruImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        LruImageCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
