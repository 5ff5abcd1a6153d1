package com.alterix.android.home;

import static com.alterix.android.home.HomeScreenTest.signIn;
import static com.alterix.android.home.HomeScreenTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.WishListFragment;
import com.alterix.android.ui.fragment.product.ProductListFragment;
import com.alterix.android.ui.fragment.user.MyAccountFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;

import org.junit.Test;

import java.time.Duration;

/** The side drawer: categories on two levels and its other rows. */
public class SideDrawerTest extends ShopRobolectricCase {

    static RecyclerView openDrawer(HomeActivity a) {
        DrawerLayout drawer = (DrawerLayout) top(a).getView().findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        return (RecyclerView) top(a).getView().findViewById(R.id.navigation_drawer_recycler_view);
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the drawer row showing the text, then waits out the drawer's 600 ms. */
    static void pick(HomeActivity a, RecyclerView rv, String text) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (has(rv.getChildAt(i), text)) {
                rv.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
                idle();
                return;
            }
        }
        throw new AssertionError("no drawer row \"" + text + "\"");
    }

    static void back(HomeActivity a) {
        a.onBackPressed();
        idle();
    }

    @Test
    public void aCategoryLeafOpensItsProductList() {
        HomeActivity a = launch(null);
        RecyclerView rv = openDrawer(a);
        pick(a, rv, "Electricals");
        assertTrue(has(rv, "Wires & Cables") && has(rv, "Switches & Sockets"));
        pick(a, rv, "Lighting");
        assertTrue(top(a) instanceof ProductListFragment);
        text(a, "Philips 9 W LED Bulb (Pack of 4)");
        text(a, "Syska 20 W LED Batten");
    }

    @Test
    public void guestRowsOpenLoginAllCategoriesAndRating() {
        HomeActivity a = launch(null);
        pick(a, openDrawer(a), "Login / Sign Up");
        assertTrue(top(a) instanceof LoginFragment);
        back(a);

        RecyclerView rv = openDrawer(a);
        pick(a, rv, "All Categories");
        assertTrue(has(rv, "Today's Top Deals") && has(rv, "Office Supplies"));
        pick(a, rv, "Office Supplies");
        assertTrue(has(rv, "Stationery") && has(rv, "Printers & Ink"));
        pick(a, rv, "Office Supplies");
        assertTrue(has(rv, "Today's Top Deals"));
        pick(a, rv, "Today's Top Deals");
        assertTrue(has(rv, "Top Categories"));

        pick(a, rv, "More");
        assertTrue(has(rv, "About Us") && has(rv, "Terms and Conditions"));
        pick(a, rv, "Rate the App");
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=com.alterix.android", market.getDataString());
    }

    @Test
    public void signedInRowsOpenAccountOrdersAndWishList() throws Exception {
        signIn("drawer");
        HomeActivity a = launch(null);
        String[] rows = {"Wendy Wish", "My Orders", "My Vouchers"};
        Class<?>[] screens = {MyAccountFragment.class, MyAccountFragment.class, WishListFragment.class};
        for (int i = 0; i < rows.length; i++) {
            pick(a, openDrawer(a), rows[i]);
            assertEquals(rows[i], screens[i], top(a).getClass());
            back(a);
        }
    }
}
