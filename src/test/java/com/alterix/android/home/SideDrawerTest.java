/*
 * Opens the home side drawer and taps its rows by label through drawer, which returns the drawer's
 * RecyclerView. The tests can then check which child rows appear. A parent category expands in
 * place and collapses when tapped again. Leaf rows replace the top fragment or start an outside
 * activity. back is also used by WebPagesTest.
 */
package com.alterix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.WishListFragment;
import com.alterix.android.ui.fragment.product.ProductListFragment;
import com.alterix.android.ui.fragment.user.MyAccountFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;

import org.junit.Test;

/** The side drawer: categories on two levels and its other rows. */
public class SideDrawerTest extends ShopRobolectricCase {

    /**
     * Idling after onBackPressed lets the pop finish before the next lookup of the top fragment.
     */
    static void back(HomeActivity a) {
        a.onBackPressed();
        idle();
    }

    @Test
    public void aCategoryLeafOpensItsProductList() {
        HomeActivity a = launch(null);
        // Tapping a parent category adds its children to the same list.
        RecyclerView rv = drawer(a, "Electricals");
        assertTrue(find(rv, "Wires & Cables") != null && find(rv, "Switches & Sockets") != null);
        // A leaf category opens its product list; the two LED products must then be on screen.
        drawer(a, "Lighting");
        assertTrue(top(a) instanceof ProductListFragment);
        text(a, "Philips 9 W LED Bulb (Pack of 4)");
        text(a, "Syska 20 W LED Batten");
    }

    @Test
    public void guestRowsOpenLoginAllCategoriesAndRating() {
        HomeActivity a = launch(null);
        drawer(a, "Login / Sign Up");
        assertTrue(top(a) instanceof LoginFragment);
        // Returns from the login screen before the drawer is used again.
        back(a);

        // The later checks reuse this rv reference, so they rely on the drawer keeping the same
        // RecyclerView across taps.
        RecyclerView rv = drawer(a, "All Categories");
        assertTrue(find(rv, "Today's Top Deals") != null && find(rv, "Office Supplies") != null);
        drawer(a, "Office Supplies");
        assertTrue(find(rv, "Stationery") != null && find(rv, "Printers & Ink") != null);
        // A second tap on Office Supplies collapses it, and its sibling Today's Top Deals is still
        // listed.
        drawer(a, "Office Supplies");
        assertTrue(find(rv, "Today's Top Deals") != null);
        drawer(a, "Today's Top Deals");
        assertTrue(find(rv, "Top Categories") != null);

        drawer(a, "More");
        assertTrue(find(rv, "About Us") != null && find(rv, "Terms and Conditions") != null);
        drawer(a, "Rate the App");
        // Rate the App starts an outside activity instead of a fragment; the shadow hands back the
        // intent it started.
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=com.alterix.android", market.getDataString());
    }

    @Test
    public void signedInRowsOpenAccountOrdersAndWishList() {
        signedIn(newUser("Wendy", "Wish"));
        HomeActivity a = launch(null);
        String[] rows = {"Wendy Wish", "My Orders", "My Vouchers"};
        // Screens are matched to rows by index. The user's full name and My Orders both expect
        // MyAccountFragment, and My Vouchers expects WishListFragment.
        Class<?>[] screens = {MyAccountFragment.class, MyAccountFragment.class, WishListFragment.class};
        for (int i = 0; i < rows.length; i++) {
            drawer(a, rows[i]);
            // The row label is the assertion message, so a failure names the row that opened the
            // wrong screen.
            assertEquals(rows[i], screens[i], top(a).getClass());
            back(a);
        }
    }
}
