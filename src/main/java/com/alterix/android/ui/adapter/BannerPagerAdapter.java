/*
 * Feeds a ViewPager of home banners, each drawn by a Volley NetworkImageView. With no banners it
 * reports one placeholder page that keeps its progress spinner. update() refills the list, and
 * because getItemPosition returns POSITION_NONE the pager then rebuilds every page. Tapping a
 * banner that has product ids but no landing URL opens one product's detail page or posts a
 * catalog query whose response returns to the owning fragment.
 */
package com.alterix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.R;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.data.home.ImageBanner;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.TLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerPagerAdapter extends PagerAdapter {
	Context context;
	ImageLoader imageLoader;
	/**
	 * update() clears and refills this list in place rather than replacing it.
	 */
	List<ImageBanner> imageBanners = new ArrayList<ImageBanner>();

	BaseFragment fragment;

	/**
	 * The fragment supplies the Context and the network listeners. The Context is later cast to
	 * Activity for inflation and to BaseActivity for navigation.
	 */
	public BannerPagerAdapter(BaseFragment context) {
		this.context = context.getContext();
		this.fragment = context;
		imageLoader = ImageRequestManager.getInstance(this.context)
				.getImageLoader();
	}

	@Override
	public int getCount() {
		// An empty list still reports one page so the pager can show a loading placeholder. For
		// example, 0 banners give 1 page and 3 banners give 3.
		return ((imageBanners == null || imageBanners.size() == 0) ? 1
				: imageBanners.size());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		TLog.d("Inside instantiateItem ");
		View itemView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.item_banner_layout, container, false);
		NetworkImageView imageView = (NetworkImageView) itemView
				.findViewById(R.id.image_content);
		imageView.setDrawingCacheEnabled(false);
		imageView.setWillNotCacheDrawing(true);
		ProgressBar pBar = (ProgressBar) itemView.findViewById(R.id.progress);
		CardView cardView = (CardView) itemView
				.findViewById(R.id.home_deal_action);


		// On the placeholder page this block is skipped, so the progress bar stays visible and no
		// click handler is set.
		if (imageBanners != null && imageBanners.size() > 0) {
			TLog.d("Inside instantiateItem - Going to set Image Loader ");
			pBar.setVisibility(View.GONE);
			cardView.setVisibility(View.VISIBLE);
			// Backslashes are removed first, so an escaped \/ becomes /. A thumbnail URL for this
			// view is then built from the result.
			String formatedURL = imageBanners.get(position).imageSrc.replace(
					"\\", "");
			TLog.d("The formatted URL is  " + formatedURL);
			imageView.setImageUrl(CommonUtils.getThumbImage(formatedURL, imageView), imageLoader);
			// A resource id of 0 means no default drawable while loading and no error drawable on
			// failure.
			imageView.setDefaultImageResId(0);
			imageView.setErrorImageResId(0);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TrackerUtil.trackEvent(HomeFragment.getTagName(), "Home",
							"Banner");

					// A tap always logs the Banner event. Only banners with no landing URL and a
					// non-null product id list do anything more.
					if (imageBanners.get(position).landingUrl == null
							&& imageBanners.get(position).productTsin != null) {
	                    TrackerUtil.trackEvent(HomeFragment.getTagName(), "Home",
	                            "Tap_Deal Banner", String.valueOf(position));

						// Exactly one id opens that banner's productId directly. Any other count,
						// including an empty list, posts the id list as a product query, with the
						// fragment acting as both success and error listener.
						if (imageBanners.get(position).productTsin.size() == 1) {
							BaseFragment.addToBackStack(
									(BaseActivity) context,
									ProductDetailFragment.newInstance(
											imageBanners.get(position).productId,
											""), ProductDetailFragment.getTagName());
						} else {
							Map<String, String> params = PostParameters
									.homeBannerProductListParams(imageBanners
											.get(position).productTsin);
							fragment.getNetworkManager().jsonRequestPost(
									RequestIdentifer.HOME_BANNER_CLICK_DEALS_ID
											.ordinal(), "catalog/v1/product",
									params, fragment, fragment, true);
						}
					}
				}
			});
		}

		// The page's view is also its key object, which isViewFromObject and destroyItem rely on.
		container.addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are made again after an update, so the placeholder page gives way to the banners.
		return POSITION_NONE;
	}

	/**
	 * A null list leaves the adapter empty, so the single placeholder page comes back.
	 */
	public void update(List<ImageBanner> banners) {
		imageBanners.clear();
		if (banners != null) {
			imageBanners.addAll(banners);
		}
		this.notifyDataSetChanged();
	}

}
