package com.alterix.android.ui.fragment.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.ui.widget.SlidingTabLayout;
import com.alterix.android.utility.TLog;

/**
 * Hosts the login and sign up tabs in a ViewPager and passes activity results to whichever tab is
 * showing.
 */
public class LoginFragment extends BaseFragment {

	// Declare Variables
	private CharSequence Titles[] = { "Login", "Sign Up" };
	/**
	 * Icons line up with Titles by index, so both arrays must keep the same length and order.
	 */
	private int TitleIcons[] = new int[] { R.drawable.icn_tab_logins,
			R.drawable.icn_tab_regiter };

	private boolean showProfileView;
	private SigninFragment signInFragment;
	private SignInBaseFragment signUpFragment;
	private SignInBaseFragment selectedFragment;
	private int linsternId;

	public static LoginFragment newInstance(boolean showProfileView,
			int listnerId, String tag) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("_SHOW_PROFILE_VIEW", showProfileView);
		bundle.putInt("listener_id", listnerId);
		bundle.putString("_tag", tag);
		LoginFragment fragment = new LoginFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public static LoginFragment newInstance(boolean showProfileView,
			int listnerId) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("_SHOW_PROFILE_VIEW", showProfileView);
		bundle.putInt("listener_id", listnerId);
		LoginFragment fragment = new LoginFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public LoginFragment() {
	}

	public static String getTagName() {
		return LoginFragment.class.getSimpleName();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_login;
	}

	class ViewPagerAdapter extends FragmentStatePagerAdapter {

		CharSequence Titles[]; // This will Store the Titles of the Tabs which
								// are Going to be passed when ViewPagerAdapter
								// is created
		int NumbOfTabs; // Store the number of tabs, this will also be passed
						// when the ViewPagerAdapter is created

		// Build a Constructor and assign the passed Values to appropriate
		// values in the class
		public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[],
				int numbOfTabs) {
			super(fm);

			this.Titles = mTitles;
			this.NumbOfTabs = numbOfTabs;

		}

		// This method return the fragment for the every position in the View
		// Pager
		@Override
		public Fragment getItem(int position) {

			// Positions other than 0 and 1 return null, so getCount must not exceed two.
			SignInBaseFragment fragment = null;
			switch (position) {
			case 0:
				fragment = signInFragment;
				break;
			case 1:
				// Returns the same instances each time, built once in onCreate, instead of new
				// ones per call.
				fragment = signUpFragment;
			}
			return fragment;
		}

		// This method return the titles for the Tabs in the Tab Strip

		@Override
		public CharSequence getPageTitle(int position) {
			return Titles[position];
		}

		// This method return the Number of tabs for the tabs Strip

		@Override
		public int getCount() {
			return NumbOfTabs;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// The instance is retained so the two child fragments and the selected tab survive
		// configuration changes.
		setRetainInstance(true);
		showProfileView = getArguments().getBoolean(
				"_SHOW_PROFILE_VIEW");
		// Defaults to -1 when no listener id was passed.
		linsternId = getArguments().getInt("listener_id", -1);
		// The tag is null when the two-argument newInstance was used; it is passed on to
		// SigninFragment as it is.
		String mTag = getArguments().getString("_tag");
		signInFragment = SigninFragment.newInstance(showProfileView,
				linsternId, mTag);
		signUpFragment = SignupFragment.newInstance(showProfileView, linsternId);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showBackNavigation();

		// Creating The ViewPagerAdapter and Passing Fragment Manager,
		// Titles fot the Tabs and Number Of Tabs.
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getChildFragmentManager(), Titles, Titles.length);

		// Assiging the ViewPager View and setting the adapter
		ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager);
		pager.setAdapter(adapter);

		// Assiging the Sliding Tab Layout View
		SlidingTabLayout tabs = (SlidingTabLayout) view
				.findViewById(R.id.sliding_tabs);
		tabs.setCustomTabView(R.layout.item_tab, R.id.tv_tab);
		tabs.setIconIndicator(TitleIcons);

		// To make the Tabs Fixed set this true, This makes the tabs Space
		// Evenly in Available width
		tabs.setDistributeEvenly(true);

		// Setting Custom Color for the Scroll bar indicator of the Tab View
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.colorPrimary);
			}
		});

		// Setting the ViewPager For the SlidingTabsLayout
		tabs.setViewPager(pager);
		// Starts on the login tab, matching the pager's first page, until a page change says
		// otherwise.
		selectedFragment = signInFragment;
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					selectedFragment = signInFragment;
				} else {
					selectedFragment = signUpFragment;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		pager.invalidate();
	}

	@Override
	protected Scrollable createScrollable() {
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the visible tab, and only while it is attached, since the pager may
		// have let the other go.
		if (selectedFragment != null && selectedFragment.isAdded()) {
			selectedFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// These menu items must exist in the inflated menu; findItem would return null otherwise.
		MenuItem item = menu.findItem(R.id.menu_place_order);
		item.setVisible(false);

		MenuItem item1 = menu.findItem(R.id.menu_search);
		item1.setVisible(false);

		item1 = menu.findItem(R.id.menu_btn_bag);
		item1.setVisible(false);

	}

	@Override
	protected String getFragmentTitle() {
		return getString(R.string.login_user_registration);
	}

	@Override
	protected void retryFailedRequest(int identifier, Request oldRequest,
			VolleyError error) {
		TLog.d("Inside retryFailedrequest");

	}

}
