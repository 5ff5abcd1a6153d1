/*
 * Shows product images in a ViewPager, one page per URL, each loaded into Volley's
 * NetworkImageView through the shared ImageLoader. With no URLs it still reports one page and does
 * not load an image into it. Tapping an image opens PhotoViewPagerFragment with the full URL list
 * and the tapped position. The context is cast to Activity for inflation and to BaseActivity on
 * tap, so it must be both.
 */
package com.alterix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.R;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.fragment.product.PhotoViewPagerFragment;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.TLog;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    List<String> imgUrls;
    private final ImageLoader imageLoader;

    public ImagePagerAdapter(Context context, List<String> imgUrls) {
        this.context = context;
        this.imgUrls = imgUrls;
        imageLoader = ImageRequestManager.getInstance(context).getImageLoader();
    }

    @Override
    public int getCount() {
        // A null or empty list still gives one page, so the pager is never empty. Example: 0 URLs
        // gives 1 page; 3 URLs give 3.
        return (imgUrls == null || imgUrls.size() == 0) ? 1 : imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;

    }

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {
        TLog.d("Inside instantiateItem ");
        View view = ((Activity)context).getLayoutInflater().inflate(
                R.layout.image_pager_item, container, false);
        NetworkImageView imageView = (NetworkImageView) view
                .findViewById(R.id.pro_image);
        ProgressBar pBar = (ProgressBar) view.findViewById(R.id.pBar);

        // The progress bar is hidden and the image loaded only when URLs exist; otherwise both
        // views stay as the layout inflates them.
        if (imgUrls != null && imgUrls.size() > 0) {
            TLog.d("Inside instantiateItem - Going to set Image Loader ");
            pBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(
                    CommonUtils.getFullImage(imgUrls.get(position),
                            imageView), imageLoader);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackerUtil.trackEvent("Product Screen", "PDP", "Tap_Image", ("Image"));
                    BaseFragment.addToBackStack(
                            (BaseActivity) context,
                            PhotoViewPagerFragment.newInstance(
                                    imgUrls, position),
                            PhotoViewPagerFragment.getTagName());
                }
            });
        }
        // The page is added to the container before it is returned, as PagerAdapter expects.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view that instantiateItem added, so it can be removed
        // directly.
        container.removeView((View) object);
    }
}
