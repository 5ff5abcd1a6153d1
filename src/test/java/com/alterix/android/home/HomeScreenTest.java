/*
 * Drives the home activity against the in-process store and checks the home list's rows by
 * position: row 0 is the auto-advancing banner pager, rows 1 to 5 are the titled deal strips, row
 * 6 is the wish list and row 7 is recently viewed. The tests switch home feature flags in the
 * shared Store map under its lock. They restore those flags in a finally block, because the Store
 * outlives each test. Visibility is judged by shown, which treats a zero-height row as hidden.
 */
package com.alterix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.model.RecentProduct;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The home screen: banners, deal strips, best sellers, wish list and recently viewed rows. */
public class HomeScreenTest extends ShopRobolectricCase {

    /**
     * A row counts as shown only if it exists, is VISIBLE and its layout height is not 0. A row
     * collapsed to zero height therefore counts as hidden even while it stays VISIBLE.
     */
    static boolean shown(View row) {
        return row != null && row.getVisibility() == View.VISIBLE && row.getLayoutParams().height != 0;
    }

    static String title(View row) {
        // Reads the left title of a home row; a row without a tv_title_left view fails here with a
        // NullPointerException.
        return ((TextView) row.findViewById(R.id.tv_title_left)).getText().toString();
    }

    /**
     * Sets is_active to the given value on each named feature entry, holding the same Store.get()
     * lock the other tests take. A key missing from the feature map makes getAsJsonObject return
     * null, and the call then fails.
     */
    static void switchFeatures(String[] keys, int active) {
        synchronized (Store.get()) {
            for (String key : keys) {
                Store.features().getAsJsonObject(key).addProperty("is_active", active);
            }
        }
    }

    @Test
    public void homeShowsBannersStripsAndACardOpensItsDetail() {
        HomeActivity a = launch(null);
        assertTrue(top(a) instanceof HomeFragment);
        RecyclerView home = view(a, R.id.scrollable);
        ViewPager pager = (ViewPager) row(home, 0).findViewById(R.id.view_pager_auto);
        // The test data gives the banner pager in row 0 exactly three pages.
        assertEquals(3, pager.getAdapter().getCount());
        // A width above 0 shows the page indicator was actually laid out, not just inflated.
        assertTrue(row(home, 0).findViewById(R.id.circle_indicator).getWidth() > 0);
        // This advances only the main looper's clock. The assertion then expects exactly one
        // auto-advance within 3100 ms, from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());

        String[] strips = {"Deals of the Day", "Power Tools Offers", "Electricals Bonanza", "Safety First", "Top Sellers"};
        for (int i = 0; i < strips.length; i++) {
            // The row index is i + 1 because row 0 holds the banner, so "Deals of the Day" is row
            // 1 and "Top Sellers" is row 5.
            View row = row(home, i + 1);
            assertTrue(strips[i], shown(row));
            assertEquals(strips[i], title(row));
        }
        // With nothing viewed yet and no wish list, both the wish list row (6) and the recently
        // viewed row (7) stay hidden.
        assertTrue(!shown(row(home, 6)) && !shown(row(home, 7)));

        row(home, 1);
        tap(a, "Bosch GSB 500 W Impact Drill");
        assertTrue(top(a) instanceof ProductDetailFragment);
        text(a, "Bosch GSB 500 W Impact Drill");

        a.onBackPressed();
        idle();
        // The list is looked up again after going back rather than reusing the home reference from
        // before the detail screen.
        View recent = row(view(a, R.id.scrollable), 7);
        assertTrue(shown(recent));
        assertEquals("Recently Viewed", title(recent));
        // Opening the drill's detail page is what fills row 7, with exactly one recently viewed
        // product.
        assertEquals(1, ((RecyclerView) recent.findViewById(R.id.mobileDealsRecycleView)).getAdapter().getItemCount());
    }

    /** An empty wish list is no error: home shows no snackbar and no wish list row. */
    @Test
    public void aSignedInUserWithAnEmptyWishListSeesHomeWithoutAnError() {
        signedIn(newUser("Wendy", "Wish"));
        HomeActivity a = launch(null);
        assertTrue(top(a) instanceof HomeFragment);
        assertNull(snackbar(a));
        // Row 6 is the wish list row; an empty list keeps it hidden.
        assertTrue(!shown(row(view(a, R.id.scrollable), 6)));
    }

    @Test
    public void featureFlagsHideRowsAndASignedInUserSeesTheWishList() {
        Records.User u = signedIn(newUser("Wendy", "Wish"));
        Store s = Store.get();
        synchronized (s) {
            // Product 1020 goes into the user's wish list, inside the Store lock like every other
            // Store change here.
            s.wishList(u, true).productIds.add(1020);
        }
        // A recently viewed product is stored on the device. When row 7 still hides below, it
        // shows the home_recently_viewed flag hid the row, not a lack of data.
        DataStore.setRecentProduct(RuntimeEnvironment.getApplication(), new RecentProduct(1001, "Bosch GSB 500 W Impact Drill", null));
        String[] off = {"home_banner", "home_deals", "home_best_sellers", "home_recently_viewed"};
        try {
            // Everything from here sits inside try, so the flags are switched back on even when an
            // assertion fails.
            switchFeatures(off, 0);
            HomeActivity a = launch(null);
            RecyclerView home = view(a, R.id.scrollable);
            assertTrue(!shown(row(home, 0)));
            // Row 1 is expected to stay while rows 2 to 5 are hidden, so the switched-off flags do
            // not govern row 1.
            assertTrue(shown(row(home, 1)));
            for (int i = 2; i <= 5; i++) {
                assertTrue("row " + i, !shown(row(home, i)));
            }
            View wish = row(home, 6);
            assertTrue(shown(wish));
            assertEquals("Your Wishlist", title(wish));
            // The printer named here is the wish-listed product 1020 and must appear on screen.
            text(a, "Canon PIXMA G2010 Ink Tank Printer");
            assertTrue(!shown(row(home, 7)));
        } finally {
            // Restores each flag to 1 (active), not to whatever value it had before the test.
            switchFeatures(off, 1);
        }
    }
}
