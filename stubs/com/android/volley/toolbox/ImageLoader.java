// Stand-in for com.android.volley.toolbox.ImageLoader of the modified Volley the app was built with
// (get takes an ImageUrl; ImageListener inherits the fork's 2-arg onErrorResponse). Bitmaps are fetched
// through the RequestQueue's worker threads, decoded with BitmapFactory and kept in the ImageCache.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Checks the ImageCache, reports that answer at once, and on a miss queues a request whose decoded
 * bitmap is cached under the bare URL and reported again.
 */
public class ImageLoader {

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public static class ImageUrl {
        final String url;

        public ImageUrl(String url) {
            this.url = url;
        }
    }

    /**
     * onResponse is called once at once (isImmediate true; the bitmap is null unless it was cached) and
     * once more when the bitmap has arrived.
     */
    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    public class ImageContainer {
        private Bitmap bitmap;
        private final String requestUrl;
        private ImageRequest request;

        ImageContainer(Bitmap bitmap, String requestUrl) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        String getRequestUrl() {
            return requestUrl;
        }

        void cancelRequest() {
            if (request != null) {
                request.cancel();
            }
        }
    }

    private final RequestQueue requestQueue;
    private final ImageCache cache;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        this.requestQueue = queue;
        this.cache = imageCache;
    }

    public ImageContainer get(ImageUrl imageUrl, ImageListener listener) {
        return get(imageUrl.url, listener);
    }

    /**
     * Unlike Volley, there is no main-thread check and no joining of a request already in flight
     * for the same URL, so each miss queues its own request.
     */
    ImageContainer get(String url, ImageListener listener) {
        Bitmap cached = cache.getBitmap(url);
        if (cached != null) {
            ImageContainer container = new ImageContainer(cached, url);
            listener.onResponse(container, true);
            return container;
        }
        ImageContainer container = new ImageContainer(null, url);
        listener.onResponse(container, true);
        container.request = new ImageRequest(url, container, listener);
        requestQueue.add(container.request);
        return container;
    }

    private class ImageRequest extends Request<Bitmap> {
        private final ImageContainer container;
        private final ImageListener listener;

        ImageRequest(String url, ImageContainer container, ImageListener listener) {
            super(Method.GET, url, listener);
            this.container = container;
            this.listener = listener;
        }

        @Override
        protected Response<Bitmap> parseNetworkResponseUnpacked(NetworkResponse response) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(response.networkData, 0, response.networkData.length);
            if (bitmap == null) {
                return Response.error(new VolleyError(response));
            }
            return Response.success(bitmap);
        }

        @Override
        protected void deliverResponse(Bitmap response, Response<Bitmap> volleyResponse) {
            cache.putBitmap(getUrl(), response);
            container.bitmap = response;
            listener.onResponse(container, false);
        }
    }
}
