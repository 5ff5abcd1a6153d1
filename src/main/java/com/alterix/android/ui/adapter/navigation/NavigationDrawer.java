/*
 * Builds and drives a two-level side menu in a DrawerLayout. The constructor fixes row positions
 * from the top-category count and the login state. setNavigationDrawer then wires the toolbar
 * toggle and fills the first-level list, whose taps come back to onNavigationDrawerItemSelected as
 * positions matched against those indexes. Category taps swap the same RecyclerView to a
 * second-level adapter built from the map that parseCategorySubCategoryMap fills, and that method
 * must have run before any category row is tapped. Screens outside the drawer are opened by
 * Runnables posted 600 ms later on a Handler of the calling thread.
 */
package com.alterix.android.ui.adapter.navigation;

import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alterix.android.R;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.NavigationDrawerCallbacks;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.fragment.WishListFragment;
import com.alterix.android.ui.fragment.more.AboutUsFragment;
import com.alterix.android.ui.fragment.more.TermsPolicyFragment;
import com.alterix.android.ui.fragment.product.ProductListFragment;
import com.alterix.android.ui.fragment.user.MyAccountFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.android.ui.fragment.web.WebDealsFragment;
import com.alterix.android.ui.model.NavigationDrawerItem;
import com.alterix.android.ui.model.User;
import com.alterix.android.ui.model.categorytree.CategoryTreeResponse;
import com.alterix.android.ui.model.categorytree.CategoryWithSubCategory;
import com.alterix.android.ui.model.categorytree.Child;
import com.alterix.android.ui.model.categorytree.SubChild;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.StaticMapConstants;
import com.alterix.android.utility.TLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Both adapters register this object as their callback, so first-level taps arrive in
 * onNavigationDrawerItemSelected and second-level taps in onNavigationDrawerLevel2ItemSelected.
 */
public class NavigationDrawer implements NavigationDrawerCallbacks {

	private BaseActivity mContext;
	private DrawerLayout mDrawerLayout;
	private RecyclerView mDrawerList;
	/**
	 * Read only by setNavigationDrawer, for the names, icons and ids of the top-category rows.
	 */
	private CategoryTreeResponse mCategoryResponse;
	private Toolbar mToolBar;
	private ActionBarDrawerToggle mActionBarDrawerToggle;
	/**
	 * First-level rows backing navigationL1Adapter; they are changed in place and the adapter is
	 * then notified of the exact positions.
	 */
	private List<NavigationDrawerItem> items;
	private NavigationDrawerAdapter navigationL1Adapter;
	/**
	 * Created on the first second-level display, then reattached and refilled for every later one.
	 */
	private NavigationDrawerL2Adapter navigationL2Adapter;
	/**
	 * Category id given to every row that is not a category.
	 */
	private Integer idNotNeeded = 0;
	/**
	 * The three rows appended on expansion; its size is reused when they are removed.
	 */
	private List<NavigationDrawerItem> extraItems;

	/**
	 * These statics are rewritten by every constructor, so the last instance built sets them for
	 * all instances.
	 */
	public static int MORE_INDEX;
	public static int VIEW_ALL_INDEX;
	public static int FIRST_TWO_INDEX = 1;
	private static int TOP_CAT_END_INDEX;
	public final int USER_INDEX = 0;
	public final int HOT_DEAL_INDEX = 1;
	/**
	 * 1 + 1 + 1 = 3: the categories follow the user, hot-deal and header rows.
	 */
	public final int TOP_CAT_START_INDEX = FIRST_TWO_INDEX + 1 + 1;
	/**
	 * Fallback count, used when the response reports zero or a negative count.
	 */
	public final int DEAFULT_TOP_CATEGORY = 5;
	public int MAX_TOP_CATEGORY;
	private int MY_ACCOUNTS_INDEX;
	private int TOTAL_COUNT_BEFORE_MORE;
	/**
	 * Top-level categories keyed by id in tree order, each holding its subcategories; null until
	 * parseCategorySubCategoryMap runs.
	 */
	private Map<Integer, CategoryWithSubCategory> categoryMapWithSubCategory;
	/**
	 * True while the three extra rows follow the More row; reset by each constructor.
	 */
	public static boolean isExpanded ;

	public NavigationDrawer(BaseActivity context, CategoryTreeResponse res,
			DrawerLayout drawerLayout, RecyclerView navigationDrawerList,
			Toolbar toolbar) {
		mContext = context;
		mCategoryResponse = res;
		this.mToolBar = toolbar;
		this.mDrawerList = navigationDrawerList;
		this.mDrawerLayout = drawerLayout;
		isExpanded = false;

		// Negative counts clamp to 0, and 0 then falls back to 5 rows.
		int count = Math.max(res.getData().getTopNavigationCategoryCount(), 0);
		MAX_TOP_CATEGORY = count > 0 ? count : (DEAFULT_TOP_CATEGORY - USER_INDEX);
		// With 5 top categories, rows 3 to 7 are categories, so TOP_CAT_END_INDEX is 7 and
		// VIEW_ALL_INDEX is 8.
		TOP_CAT_END_INDEX = FIRST_TWO_INDEX + MAX_TOP_CATEGORY + 1;
		VIEW_ALL_INDEX = TOP_CAT_END_INDEX + 1;
		// Logged in, moreItemsList gives 3 rows (9 to 11) and this is 10; logged out it gives 1
		// row (9) and this is 8.
		TOTAL_COUNT_BEFORE_MORE = VIEW_ALL_INDEX + moreItemsList().size() - 1;
		// When logged out this lands one row before VIEW_ALL_INDEX. It is only read in the click
		// handler's branch for a list built with the account rows.
		MY_ACCOUNTS_INDEX = VIEW_ALL_INDEX + (moreItemsList().size() - 1 - 1);
		// In both cases this is the last row built: 11 logged in, 9 logged out.
		MORE_INDEX = TOTAL_COUNT_BEFORE_MORE + 1;
	}

	/**
	 * Must run before addOrUpdateUserDetails(true), onConfigurationChanged or any tap, because it
	 * creates the items list, the toggle and the first-level adapter.
	 */
	public void setNavigationDrawer(boolean showNavigationIcon) {
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mDrawerList.setLayoutManager(manager);
		mDrawerList.setHasFixedSize(true);

		mDrawerLayout.setStatusBarBackgroundColor(mContext.getResources()
				.getColor(R.color.transparent));
		mActionBarDrawerToggle = new ActionBarDrawerToggle(mContext,
				mDrawerLayout, mToolBar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};

		// With the indicator disabled, the toggle sends toolbar navigation taps to the listener
		// below, which pops the back stack.
		mActionBarDrawerToggle.setDrawerIndicatorEnabled(showNavigationIcon);
		mActionBarDrawerToggle
				.setToolbarNavigationClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mContext.onPopBackStack(true);
					}
				});
		// Defer syncState() until the drawer layout has run its pending work
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mActionBarDrawerToggle.syncState();
			}
		});

		// Lets the toggle receive the drawer's slide and open/close events so its indicator
		// follows the drawer.
		mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);

		items = new ArrayList<NavigationDrawerItem>();
		// The list is still empty, so the user row is appended at 0 and the hot-deal row below
		// lands at 1.
		addOrUpdateUserDetails(false);
		items.add(HOT_DEAL_INDEX, new NavigationDrawerItem("", "", idNotNeeded));
		// Header at row 2; a tap on it matches no branch of the click handler.
		items.add(new NavigationDrawerItem(
				mContext.getString(R.string.nav_item_top_cats), "",
				idNotNeeded));

		// The tree needs at least MAX_TOP_CATEGORY children or get(i) throws
		// IndexOutOfBoundsException; each row keeps its child's id, which a tap passes back as
		// categoryID.
		for (int i = 0; i < MAX_TOP_CATEGORY; i++) {
			items.add(new NavigationDrawerItem(mCategoryResponse.getData()
					.getCategoryTree().getChildren().get(i).getName(),
					mCategoryResponse.getData().getCategoryTree().getChildren()
							.get(i).getIcon(), mCategoryResponse.getData()
							.getCategoryTree().getChildren().get(i)
							.getIdCategory()));
		}

		items.add(new NavigationDrawerItem(
				mContext.getString(R.string.nav_item_all_cats), "", 999));
		// moreItemsList reads the login state again, and the indexes hold only if it gives the
		// same row count as in the constructor.
		items.addAll(moreItemsList());
		navigationL1Adapter = new NavigationDrawerAdapter(items, mContext);
		navigationL1Adapter.setNavigationDrawerCallbacks(this);
		setAdapter();
	}

	/**
	 * With false, the row is inserted at 0, which is only correct while the list is being built;
	 * with true it replaces row 0 and rebinds it, so the adapter must already exist. The row shows
	 * the stored user's full name and profile URL, or the login label when no user is stored.
	 */
	public void addOrUpdateUserDetails(boolean isItemAlreadyCreated) {
		TLog.d("I am inside addOrUpdateUserDetails " + isItemAlreadyCreated);
		User user = DataStore.getUser(mContext);
		if (user != null) {
			if (!isItemAlreadyCreated)
				items.add(
						USER_INDEX,
						new NavigationDrawerItem(user.getFirstname() + " "
								+ user.getLastname(), user.profileUrl,
								idNotNeeded));
			else {
				items.set(
						USER_INDEX,
						new NavigationDrawerItem(user.getFirstname() + " "
								+ user.getLastname(), user.profileUrl,
								idNotNeeded));
				navigationL1Adapter.notifyItemChanged(USER_INDEX);
			}
		} else {

			if (!isItemAlreadyCreated)
				items.add(USER_INDEX, new NavigationDrawerItem(
						mContext.getString(R.string.nav_item_login), "",
						idNotNeeded));
			else {
				items.set(USER_INDEX, new NavigationDrawerItem(
						mContext.getString(R.string.nav_item_login), "",
						idNotNeeded));
				navigationL1Adapter.notifyItemChanged(USER_INDEX);
			}

		}

	}

	public void setAdapter() {
		TLog.d("I am isnode setdapter and going to set adapter for side menu");
		// Also replaces any second-level adapter shown in the same RecyclerView.
		mDrawerList.setAdapter(navigationL1Adapter);
	}

	public void closeDrawer() {
		// mDrawerList must be the drawer child itself, since DrawerLayout throws
		// IllegalArgumentException for a view that is not a drawer.
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		mActionBarDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onNavigationDrawerItemSelected(int position, Integer categoryID) {
		TLog.d("I got the position " + position);
		if (position == USER_INDEX)
			openMyAccountFragment();

		if (position == HOT_DEAL_INDEX) {
			openHotDeals();
		}
		if (position >= TOP_CAT_START_INDEX && position <= TOP_CAT_END_INDEX) {
			// The flag false goes to the second-level adapter with the subcategory rows.
			launchL2WithSelectedItems(categoryID, false); /* top category */
			TrackerUtil.trackEvent("Side Menu", "Navigation Drawer",
					"Top Category");

		}

		// The rows were laid out for the login state at construction, which a later login or
		// logout (addOrUpdateUserDetails) does not change: MY_ACCOUNTS_INDEX follows
		// VIEW_ALL_INDEX only when the account rows were built.
		if (MY_ACCOUNTS_INDEX > VIEW_ALL_INDEX) {
			if (position == VIEW_ALL_INDEX) {

				TrackerUtil.trackEvent("Side Menu", "Navigation Drawer",
						"View All Categories");
				launchL2WithAllItems(true);
			}

			// The first row from moreItemsList when the account rows were built.
			if (position == MY_ACCOUNTS_INDEX) {
				openMyAccountFragment();
				TrackerUtil.trackEvent("Side Menu", "Navigation Drawer",
						"My Account");
			}
			// The second account row; the drawer is closed here because openWishList does not
			// close it.
			if (position == MY_ACCOUNTS_INDEX + 1) {
				closeDrawer();
				openWishList();
				TrackerUtil
						.trackEvent("Side Menu", "Navigation Drawer", "Wishlist");
			}
		} else {
			if (position == VIEW_ALL_INDEX) {
				TrackerUtil.trackEvent("Side Menu", "Navigation Drawer",
						"View All Categories");
				launchL2WithAllItems(true);
			}
		}

		// The expanded rows sit at MORE_INDEX + 1 to + 3; isExpanded guards them because those
		// positions do not exist while collapsed.
		if (position == MORE_INDEX + 1 && isExpanded) {
			closeDrawer();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					BaseFragment.addToBackStack(mContext,
							AboutUsFragment.newInstance(),
							AboutUsFragment.getTagName(), true);

				}

			}, 600);
		
			
			TrackerUtil.trackEvent("Side Menu", "Navigation Drawer",
					"About Us");
			
		} else if (position == MORE_INDEX + 2 && isExpanded) {
			closeDrawer();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					CommonCartUtil.launchRateUs(mContext);

				}

			}, 600);
			
			
			TrackerUtil.trackEvent("Side Menu", "Navigation Drawer", "Rate Us");
		} else if (position == MORE_INDEX + 3 && isExpanded) {
			closeDrawer();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					BaseFragment.addToBackStack(mContext,
							TermsPolicyFragment.newInstance(),
							TermsPolicyFragment.getTagName(), true);
				}

			}, 600);
			
			
			TrackerUtil.trackEvent("Side Menu", "Navigation Drawer",
					"Terms and Conditions");
		} else if (position == MORE_INDEX) {
			// Expands only when the list ends at the More row, e.g. size 12 with MORE_INDEX 11.
			if (items.size() == (MORE_INDEX + 1)) {
				isExpanded = true;
				extraItems = new ArrayList<>();
				extraItems.add(new NavigationDrawerItem(mContext
						.getString(R.string.nav_item_about_us), "", idNotNeeded));
				extraItems.add(new NavigationDrawerItem(mContext
						.getString(R.string.nav_item_rate_app), "", idNotNeeded));
				extraItems
						.add(new NavigationDrawerItem(
								mContext.getString(R.string.nav_item_terms),
								"", idNotNeeded));

				items.addAll(extraItems);
				// The rows land after the More row, which is rebound for its turned arrow.
				navigationL1Adapter.notifyItemChanged(MORE_INDEX);
				navigationL1Adapter.notifyItemRangeInserted(MORE_INDEX + 1,
						extraItems.size());
				// Scrolls toward the end so the newly added rows come into view.
				mDrawerList.smoothScrollToPosition(items.size());

			} else {
				isExpanded = false;
				// Collapsing removes exactly the three rows that expansion appended at the end of
				// the list, after the More row.
				items.remove(items.size() - 1);
				items.remove(items.size() - 1);
				items.remove(items.size() - 1);
				navigationL1Adapter.notifyItemChanged(MORE_INDEX);
				navigationL1Adapter.notifyItemRangeRemoved(MORE_INDEX + 1,
						extraItems.size());
				mDrawerList.smoothScrollToPosition(items.size() - 1);

			}
		}

	}

	/**
	 * The tap is tracked with the URL even when it is null; a URL that is still null when the
	 * Runnable runs pushes nothing, though the drawer has already closed.
	 */
	private void openHotDeals() {
		TrackerUtil.trackEvent("Side Menu", "Navigation Drawer", "Tap_Qlp",
				StaticMapConstants.QLP_URL);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (StaticMapConstants.QLP_URL != null) {
					WebDealsFragment frg = WebDealsFragment
							.newInstance(StaticMapConstants.QLP_URL);
					BaseFragment.addToBackStack(mContext, frg,
							WebDealsFragment.getTagName());
				}
			}
		}, 600);

		closeDrawer();

	}

	/**
	 * Logged in gives 3 rows, otherwise 1; the row with id 8888 is always last, so it is the one
	 * at MORE_INDEX. Each call builds a new list.
	 */
	private List<NavigationDrawerItem> moreItemsList() {
		List<NavigationDrawerItem> moreExtraItems = new ArrayList<>();
		if (DataStore.getUser(mContext) != null) {
			moreExtraItems.add(new NavigationDrawerItem(mContext
					.getString(R.string.nav_item_my_orders_text), "",
					idNotNeeded));
			moreExtraItems.add(new NavigationDrawerItem(mContext
					.getString(R.string.nav_item_my_vouchers_text), "",
					idNotNeeded));
		}
		moreExtraItems.add(new NavigationDrawerItem(mContext
				.getString(R.string.nav_item_faqs), "", 8888));

		return moreExtraItems;
	}

	/**
	 * The label row goes first, at position 0, which the level-2 callback treats as its back row;
	 * categoryMapWithSubCategory must already be filled or the loop throws NullPointerException.
	 */
	private void launchL2WithAllItems(boolean isAllcategories) {
		List<NavigationDrawerItem> items = new ArrayList<>();
		items.add(new NavigationDrawerItem(
				mContext.getString(R.string.todays_top_deal), "", idNotNeeded));
		for (Map.Entry<Integer, CategoryWithSubCategory> entry : categoryMapWithSubCategory
				.entrySet()) {
			items.add(new NavigationDrawerItem(entry.getValue().name,
					entry.getValue().icon, entry.getValue().catId));
		}
		launchLevel2SideMenu(items, isAllcategories);
	}

	/**
	 * An id that is not a top-level key logs and returns, leaving the current adapter shown;
	 * otherwise row 0 is the parent category, followed by its subcategories in insertion order.
	 */
	private void launchL2WithSelectedItems(Integer categoryID,
			boolean isAllcategories) {
		List<NavigationDrawerItem> items = new ArrayList<>();
		CategoryWithSubCategory categoryWithSubCategory = categoryMapWithSubCategory
				.get(categoryID);
		if (categoryWithSubCategory == null) {
			TLog.d("categoryWithSubCategory is null");
			return;
		}
		Map<Integer, CategoryWithSubCategory> subCategoryMap = categoryWithSubCategory.subCategoryMap;
		items.add(new NavigationDrawerItem(categoryWithSubCategory.name,
				categoryWithSubCategory.icon, categoryWithSubCategory.catId));
		for (Map.Entry<Integer, CategoryWithSubCategory> entry : subCategoryMap
				.entrySet()) {
			items.add(new NavigationDrawerItem(entry.getValue().name,
					entry.getValue().icon, entry.getValue().catId));
		}
		launchLevel2SideMenu(items, isAllcategories);
	}

	private void launchLevel2SideMenu(List<NavigationDrawerItem> items,
			boolean isAllcategories) {

		// The first call passes the rows to the constructor; later calls reattach the same adapter
		// and hand it the new rows through addAll.
		if (navigationL2Adapter == null) {
			navigationL2Adapter = new NavigationDrawerL2Adapter(items,
					isAllcategories, mContext);
			navigationL2Adapter.setNavigationDrawerCallbacks(this);
			mDrawerList.setAdapter(navigationL2Adapter);
		} else {
			mDrawerList.setAdapter(navigationL2Adapter);
			navigationL2Adapter.addAll(items, isAllcategories);
		}
		TLog.d("Going to set L2 adapter for side navigation");
	}

	/**
	 * Builds a new map on each call, replacing the old one; a repeated id keeps its first position
	 * in the LinkedHashMap but takes the later value.
	 */
	public void parseCategorySubCategoryMap(CategoryTreeResponse categoryResponse) {
		categoryMapWithSubCategory = new LinkedHashMap<Integer, CategoryWithSubCategory>();
		for (Child category : categoryResponse.getData().getCategoryTree()
				.getChildren()) {
			CategoryWithSubCategory categoryWithSubCategory = new CategoryWithSubCategory();
			categoryWithSubCategory.catId = category.getIdCategory();
			categoryWithSubCategory.name = category.getName();
			categoryWithSubCategory.parentId = category.getParentId();
			categoryWithSubCategory.icon = category.getIcon();
			for (SubChild subCategory : category.getChildren()) {
				CategoryWithSubCategory categorySubCategory = new CategoryWithSubCategory();
				categorySubCategory.catId = subCategory.getIdCategory();
				categorySubCategory.name = subCategory.getName();
				categorySubCategory.parentId = subCategory.getParentId();
				categorySubCategory.icon = subCategory.getIcon();

				categoryWithSubCategory.subCategoryMap.put(
						categorySubCategory.catId, categorySubCategory);
			}
			categoryMapWithSubCategory.put(categoryWithSubCategory.catId,
					categoryWithSubCategory);
		}
	}

	/**
	 * Position 0 is the back row. With the flag true it redraws the all-categories list with the
	 * flag false; with the flag false it restores the first-level adapter. A tap with the flag
	 * true on a top-level key opens that category's subcategories; any other tap closes the
	 * drawer, is tracked, and pushes a product list for the id and name.
	 */
	@Override
	public void onNavigationDrawerLevel2ItemSelected(int position,
			final Integer categoryId, final String catName,
			final Boolean isAllCategories) {
		TLog.d("onNavigationDrawerLevel2ItemSelected the position is "
				+ position + " All Categories are " + isAllCategories);
		if (position == 0) {/* back item */

			if (isAllCategories) {

				launchL2WithAllItems(false /* no need of view all here */);

			} else
				mDrawerList.setAdapter(navigationL1Adapter);

		} else if (isAllCategories
				&& categoryMapWithSubCategory.get(categoryId) != null) {
			launchL2WithSelectedItems(categoryId, true);

		} else {

			closeDrawer();

			TrackerUtil.trackEvent("Side Menu", "Navigation Drawer",
					catName + "", "Category");

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					BaseFragment.addToBackStack(mContext,
							ProductListFragment
									.newInstance(categoryId, catName),
							ProductListFragment.getTagName());

				}
			}, 600);

		}
	}

	/**
	 * Only posts the fragment push; the caller closes the drawer.
	 */
	private void openWishList() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				BaseFragment.addToBackStack(mContext,
						WishListFragment.newInstance(null),
						WishListFragment.getTagName());
			}
		}, 600);

	}

	/**
	 * The login state is checked when the Runnable runs, not at the moment of the tap.
	 */
	private void openMyAccountFragment() {

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				launhAccountFragment();
			}
		}, 600);
		closeDrawer();

	}

	private void launhAccountFragment() {
		if (DataStore.getUser(mContext) != null)
			BaseFragment.addToBackStack(mContext,
					MyAccountFragment.newInstance(null),
					MyAccountFragment.getTagName(), true);
		else
			BaseFragment.addToBackStack(mContext,
					LoginFragment.newInstance(true, -1),
					LoginFragment.getTagName(), true);
	}

}
