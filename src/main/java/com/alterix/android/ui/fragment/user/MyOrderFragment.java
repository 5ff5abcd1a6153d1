/*
 * Shows two tabs, Pending and All Orders, in a ViewPager with a sliding tab strip. Both child
 * fragments are created once in onCreate, and the adapter returns those same instances for
 * positions 0 and 1, so tab order follows Titles. A page-change listener keeps selectedFragment
 * pointing at the visible tab, starting with Pending. Because that field is static, every instance
 * of this class shares it.
 */
package com.alterix.android.ui.fragment.user;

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
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.ui.widget.SlidingTabLayout;
import com.alterix.android.utility.TLog;

public class MyOrderFragment extends MyAccountBaseFragment {
    /**
     * Tab labels in pager order. Their count also becomes getCount, so a new title needs a
     * matching case in getItem.
     */
    private CharSequence Titles[] = {"Pending","All Orders"};
    private AllMyOrderFragment allMyOrderFragment;
    private PendingOrderFragment pendingOrderFragment;

    /**
     * Current ViewPager Container
     */
    private static MyOrderBaseFragment selectedFragment;


    public static MyOrderFragment newInstance(Bundle args) {
        Bundle bundle = new Bundle();
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public static String getTagName(){
        return MyOrderFragment.class.getSimpleName();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_myorder;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created here and not in getItem, so the adapter and selectedFragment refer to the same
        // objects.
        allMyOrderFragment = AllMyOrderFragment.newInstance(null);
        pendingOrderFragment = PendingOrderFragment.newInstance(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackNavigation();
        // The child fragment manager nests the tab fragments inside this one, and the title
        // array's length sets the tab count.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(),Titles,Titles.length);
        ViewPager pager = (ViewPager)view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        SlidingTabLayout tabs = (SlidingTabLayout)view.findViewById(R.id.tabs);
        tabs.setCustomTabView(R.layout.tabtext_view, R.id.tv_tab);
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.colorPrimary);
            }
        });
        tabs.setViewPager(pager);
        // Set directly because the pager opens on page 0, the pending tab.
        selectedFragment = pendingOrderFragment;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to pending orders; any other page maps to all orders.
                if(position == 0) {
                    selectedFragment = pendingOrderFragment;
                } else {
                    selectedFragment = allMyOrderFragment;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.invalidate();
    }

    @Override
    protected String getFragmentTitle() {
         return getString(R.string.msg_my_order);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem myaccMenu = menu.findItem(R.id.myacc);
        MenuItem searchMenu = menu.findItem(R.id.benefit_search);
        searchMenu.setVisible(false);
        myaccMenu.setVisible(false);
    }


    /**
     * Serves the two prebuilt tab fragments and their titles, with the count fixed at
     * construction.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        CharSequence Titles[];  // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
        int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created


         //* Constructor for ViewPagerAdapter which take FragmentManager, tabs by String Array ,NoofTabs

        public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int numbOfTabs) {
            super(fm);

            this.Titles = mTitles;
            this.NumbOfTabs = numbOfTabs;

        }


        //* This method return the fragment for the every position in the View Pager
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns null; getCount keeps positions within range
            // only while NumbOfTabs is 2.
            MyOrderBaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = pendingOrderFragment;
                    break;
                case 1:
                    fragment = allMyOrderFragment;
                    break;
            }
            return fragment;

        }

        // This method return the titles for the Tabs in the Tab Strip
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes Titles directly, so position must stay below the array's length.
            return Titles[position];
        }

        // This method return the Number of tabs for the tabs Strip

        @Override
        public int getCount() {
            return NumbOfTabs;
        }
    }


    @Override
    protected void retryFailedRequest(int identifier, Request oldRequest, VolleyError error) {
        // Only logs the call; no request is sent again.
        TLog.d("Inside retryFailedrequest");

    }
}
