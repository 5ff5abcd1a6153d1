/*
 * Opens the search screen from the home search field and drives its support SearchView. A partial
 * query lists keyword suggestions per category, submitting a keyword opens a product list, and
 * picking a suggested product opens its detail screen. Keywords and picked products both come back
 * at the top of the recent-searches list, which keeps at most fifteen entries, newest first.
 * Recents are read from the autoSuggestRV list inside row 0 of the search screen.
 */
package com.alterix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.Search.AutoSuggestData;
import com.alterix.android.ui.fragment.Search.RecentAutoSuggestManager;
import com.alterix.android.ui.fragment.Search.SearchFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.product.ProductListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Search: suggestions while typing, recent searches, keyword and product picks. */
public class SearchTest extends ShopRobolectricCase {

    /** The recent-search keeper is a process-wide singleton; each test has a new app and its own. */
    @Before
    public void forgetRecentSearchKeeper() throws Exception {
        // The private static field is reached by reflection, so renaming it in the manager makes
        // every test here fail with NoSuchFieldException.
        Field manager = RecentAutoSuggestManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        // The receiver is null because the field is static.
        manager.set(null, null);
    }

    static SearchView openSearch(HomeActivity a) {
        // Clicking the home search field must put SearchFragment on top. The SearchView is then
        // looked up in the whole window's decor view.
        view(a, R.id.et_home_search).performClick();
        idle();
        assertTrue(top(a) instanceof SearchFragment);
        return find(a.getWindow().getDecorView(), SearchView.class);
    }

    /** The recent searches shown on the search screen. */
    static RecyclerView recent(HomeActivity a) {
        // The recents list sits in row 0 of the search screen's scrollable list.
        return (RecyclerView) row(view(a, R.id.scrollable), 0).findViewById(R.id.autoSuggestRV);
    }

    static String label(RecyclerView rv, int position) {
        return shown(row(rv, position), R.id.autoSuggestKeyWordTV);
    }

    @Test
    public void typingSuggestsAndAKeywordOpensItsList() {
        HomeActivity a = launch(null);
        SearchView search = openSearch(a);
        // Passing false only updates the query, so suggestions appear without a submit.
        search.setQuery("dri", false);
        idle();
        text(a, "drill in Tools & Hardware");
        text(a, "drill in Power Tools");

        // Passing true submits the keyword, which replaces the search screen with the product
        // list.
        search.setQuery("drill", true);
        idle();
        assertTrue(top(a) instanceof ProductListFragment);
        text(a, "Bosch GSB 500 W Impact Drill");
        text(a, "Black+Decker 18 V Cordless Drill");

        a.onBackPressed();
        idle();
        assertTrue(top(a) instanceof SearchFragment);
        // The submitted keyword comes back first among the recents.
        assertEquals("drill", label(recent(a), 0));
    }

    @Test
    public void recentSearchesKeepFifteenAndAProductSuggestionOpensItsDetail() {
        // Sixteen keywords, kw1 to kw16, are stored before the app starts, one more than the list
        // keeps.
        for (int i = 1; i <= 16; i++) {
            RecentAutoSuggestManager.getInstance(RuntimeEnvironment.getApplication())
                    .addItemInList(new AutoSuggestData("kw" + i, "kw" + i));
        }
        HomeActivity a = launch(null);
        SearchView search = openSearch(a);
        RecyclerView recent = recent(a);
        // With a cap of 15, the oldest entry kw1 is dropped: kw16 sits at position 0 and kw2 at
        // position 14.
        assertEquals(15, recent.getAdapter().getItemCount());
        assertEquals("kw16", label(recent, 0));
        assertEquals("kw2", label(recent, 14));

        search.setQuery("hel", false);
        idle();
        tap(a, "Karam Safety Helmet");
        assertTrue(top(a) instanceof ProductDetailFragment);
        text(a, "Karam Safety Helmet");
        a.onBackPressed();
        idle();
        // The list is read again from the search screen shown after returning from the detail
        // page.
        recent = recent(a);
        // The count stays at 15 while the picked product becomes position 0, so one older entry
        // gave way to it.
        assertEquals(15, recent.getAdapter().getItemCount());
        assertEquals("Karam Safety Helmet", label(recent, 0));
    }
}
