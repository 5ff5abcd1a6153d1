package com.alterix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.network.manager.NetworkManager;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.model.RecentProduct;
import com.alterix.android.ui.model.User;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** The home screen: banners, deal strips, best sellers, wish list and recently viewed rows. */
public class HomeScreenTest extends ShopRobolectricCase {

    static Fragment top(HomeActivity a) {
        return BaseFragment.getTopFragment(a.getSupportFragmentManager());
    }

    /** The home list's row at the position, scrolled into view. */
    static View row(HomeActivity a, int position) {
        RecyclerView rv = (RecyclerView) top(a).getView().findViewById(R.id.scrollable);
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static boolean shown(View row) {
        return row != null && row.getVisibility() == View.VISIBLE && row.getLayoutParams().height != 0;
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title_left)).getText().toString();
    }

    /**
     * A user the store knows, stored as signed in before the app starts. NetworkManager's static
     * header map outlives a test and would send the previous test's session (and its signed-in
     * user) along with this app's first session request, so it is dropped as a new process would.
     */
    static Records.User signIn(String name) throws Exception {
        Field headers = NetworkManager.class.getDeclaredField("headers");
        headers.setAccessible(true);
        headers.set(null, null);
        Records.User u = Store.addUser(name + "-" + System.nanoTime() + "@store.example", "pass1234", "Wendy", "Wish");
        User user = new User();
        user.setUserId(u.id);
        user.setEmail(u.email);
        user.setFirstname(u.firstname);
        user.setLastname(u.lastname);
        user.setUsertype(CommonUserUtil.UserType.EMAIL);
        DataStore.setUser(RuntimeEnvironment.getApplication(), user);
        return u;
    }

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
        ViewPager pager = (ViewPager) row(a, 0).findViewById(R.id.view_pager_auto);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(row(a, 0).findViewById(R.id.circle_indicator).getWidth() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());

        String[] strips = {"Deals of the Day", "Power Tools Offers", "Electricals Bonanza", "Safety First", "Top Sellers"};
        for (int i = 0; i < strips.length; i++) {
            View row = row(a, i + 1);
            assertTrue(strips[i], shown(row));
            assertEquals(strips[i], title(row));
        }
        assertTrue(!shown(row(a, 6)) && !shown(row(a, 7)));

        row(a, 1);
        tap(a, "Bosch GSB 500 W Impact Drill");
        assertTrue(top(a) instanceof ProductDetailFragment);
        text(a, "Bosch GSB 500 W Impact Drill");

        a.onBackPressed();
        idle();
        View recent = row(a, 7);
        assertTrue(shown(recent));
        assertEquals("Recently Viewed", title(recent));
        assertEquals(1, ((RecyclerView) recent.findViewById(R.id.mobileDealsRecycleView)).getAdapter().getItemCount());
    }

    /** An empty wish list is no error: home shows no snackbar and no wish list row. */
    @Test
    public void aSignedInUserWithAnEmptyWishListSeesHomeWithoutAnError() throws Exception {
        signIn("home-empty-wish");
        HomeActivity a = launch(null);
        assertTrue(top(a) instanceof HomeFragment);
        assertNull(a.findViewById(android.support.design.R.id.snackbar_text));
        assertTrue(!shown(row(a, 6)));
    }

    @Test
    public void featureFlagsHideRowsAndASignedInUserSeesTheWishList() throws Exception {
        Records.User u = signIn("home-wish");
        Store s = Store.get();
        synchronized (s) {
            s.wishList(u, true).productIds.add(1020);
        }
        DataStore.setRecentProduct(RuntimeEnvironment.getApplication(), new RecentProduct(1001, "Bosch GSB 500 W Impact Drill", null));
        String[] off = {"home_banner", "home_deals", "home_best_sellers", "home_recently_viewed"};
        try {
            switchFeatures(off, 0);
            HomeActivity a = launch(null);
            assertTrue(!shown(row(a, 0)));
            assertTrue(shown(row(a, 1)));
            for (int i = 2; i <= 5; i++) {
                assertTrue("row " + i, !shown(row(a, i)));
            }
            View wish = row(a, 6);
            assertTrue(shown(wish));
            assertEquals("Your Wishlist", title(wish));
            text(a, "Canon PIXMA G2010 Ink Tank Printer");
            assertTrue(!shown(row(a, 7)));
        } finally {
            switchFeatures(off, 1);
        }
    }
}
