// Stand-in for com.android.volley.toolbox.NetworkImageView: an ImageView that shows the default image
// while its URL loads through an ImageLoader, then the bitmap, or the error image when loading fails.
package com.android.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Unlike Volley's NetworkImageView, this one never cancels its request or clears the image when
 * detached from the window.
 */
public class NetworkImageView extends ImageView {

    private int defaultImageId;
    private int errorImageId;
    /** The load of the URL last set (in flight or done); null when no URL is set. */
    private ImageLoader.ImageContainer current;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts loading at once; a request for an earlier, different URL of this view is cancelled. */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        boolean noUrl = TextUtils.isEmpty(url);
        if (!noUrl && current != null && url.equals(current.getRequestUrl())) {
            return;
        }
        if (current != null) {
            current.cancelRequest();
        }
        if (current != null || noUrl) {
            showDefault(true);
        }
        current = noUrl ? null : imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                } else {
                    showDefault(false);
                }
            }

            @Override
            public void onErrorResponse(Request<?> request, VolleyError error) {
                if (errorImageId != 0) {
                    setImageResource(errorImageId);
                }
            }
        });
    }

    public void setDefaultImageResId(int defaultImage) {
        this.defaultImageId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        this.errorImageId = errorImage;
    }

    /** Shows the default image; without one, clears the view if asked to. */
    private void showDefault(boolean clearIfNone) {
        if (defaultImageId != 0) {
            setImageResource(defaultImageId);
        } else if (clearIfNone) {
            setImageBitmap(null);
        }
    }
}
