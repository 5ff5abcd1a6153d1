package com.alterix.android.callbacks;

/**
 * Callbacks interface that all activities using this fragment must implement.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected(int position, Integer parentCatId);

    /**
     * Level-2 selection also passes the category name and whether to open its landing page.
     */
    void onNavigationDrawerLevel2ItemSelected(int position, Integer parentId,String categoryName, Boolean isLandingPage);


}
