/*
 * Shows product images as a full-screen, swipeable gallery that opens at a chosen page.
 * newInstance stores the URL list as a JSON string and the start position in the arguments.
 * onCreate decodes both, and onViewCreated wires the pager, its circle indicator and a close
 * button that pops the back stack. The inner adapter builds one zoomable PhotoView per page and
 * loads its full-size image through the shared image loader.
 */
package com.alterix.android.ui.fragment.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.widget.AutoScrollPager;
import com.alterix.android.ui.widget.CircleIndicator;
import com.alterix.android.ui.widget.HackyViewPager;
import com.alterix.android.utility.CommonUtils;

import java.lang.reflect.Type;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewPagerFragment extends BaseFragment {

	private AutoScrollPager mViewPager;
	private CircleIndicator circleIndicator;
	private List<String> imgUrlList;
	private int currentPosition;
	ImageView ivClose;

	/**
	 * The URL list is stored as a JSON array string so it fits in the Bundle; onCreate decodes it
	 * under the same key.
	 */
	public static PhotoViewPagerFragment newInstance(List<String> imgUrls,
			int selectedPosition) {
		Bundle bundle = new Bundle();
		Gson gson = new Gson();
		bundle.putString("_img_urls", GsonInstrumentation.toJson(gson, imgUrls));
		bundle.putInt("_selected_position", selectedPosition);
		PhotoViewPagerFragment photoViewPagerFragment = new PhotoViewPagerFragment();
		photoViewPagerFragment.setArguments(bundle);
		return photoViewPagerFragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.photoviewpager_layout;
	}

	public static String getTagName() {
		return PhotoViewPagerFragment.class.getSimpleName();
	}

	@Override
	protected Scrollable createScrollable() {
		return null;
	}

	@Override
	protected String getFragmentTitle() {
		return "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String strList = getArguments().getString("_img_urls");
		Gson gson = GsonHelper.getGson();
		// The TypeToken keeps the generic element type, which erasure would lose, so Gson returns
		// a List<String>.
		Type listType = new TypeToken<List<String>>() {}.getType();
		imgUrlList = GsonInstrumentation.fromJson(gson, strList, listType);

		// A missing position falls back to the first page.
		currentPosition = getArguments().getInt("_selected_position", 0);

	}

	@Override
	public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		circleIndicator = (CircleIndicator) rootView
				.findViewById(R.id.indicator);
		mViewPager = (AutoScrollPager) rootView.findViewById(R.id.view_pager);
		ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				BaseFragment.popBackStack(getFragmentManager());
			}
		});
		// The adapter is attached before the indicator is bound and the page is selected, so both
		// work against the full page count.
		mViewPager.setAdapter(new SamplePagerAdapter());
		circleIndicator.setViewPager(mViewPager);
		mViewPager.setCurrentItem(currentPosition);

		// A single image hides the indicator; every other count, including zero, keeps it visible.
		if (imgUrlList.size() == 1) {
			circleIndicator.setVisibility(View.GONE);
		} else {
			circleIndicator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True only when the pager exists and is a HackyViewPager; onSaveInstanceState saves the lock
	 * flag only in that case.
	 */
	private boolean isViewPagerActive() {
		return (mViewPager != null && mViewPager instanceof HackyViewPager);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (isViewPagerActive()) {
			outState.putBoolean("isLocked",
					mViewPager.isLocked());
		}
		super.onSaveInstanceState(outState);
	}

	class SamplePagerAdapter extends PagerAdapter {

		/**
		 * One loader, taken from the fragment's context, serves every page this adapter creates.
		 */
		private final ImageLoader imageLoader = ImageRequestManager
				.getInstance(context).getImageLoader();

		@Override
		public int getCount() {
			return imgUrlList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			String iUrl = imgUrlList.get(position);
			photoView.setImageUrl(CommonUtils.getFullImage(iUrl, photoView), imageLoader);

			// Now just add PhotoView to ViewPager and return it
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem returned for this page.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

}
