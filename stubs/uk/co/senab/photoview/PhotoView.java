// Stand-in for uk.co.senab.photoview.PhotoView in the form the app used: a Volley NetworkImageView
// (setImageUrl(String, ImageLoader)). Zoom gestures are not part of the stand-in.
package uk.co.senab.photoview;

import android.content.Context;

import com.android.volley.toolbox.NetworkImageView;

public class PhotoView extends NetworkImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
