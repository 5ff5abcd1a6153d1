/*
 * Robolectric tests of the wish-list screen. wisher seeds a server user whose list already holds
 * given product ids. Each test then signs that user in, backs out to home and opens
 * WishListFragment, once from the drawer and once from the home strip's link. Removing a row needs
 * a Yes in the confirm dialog, and the tests check both the shown text and Store's wish list or
 * cart afterwards.
 */
package com.alterix.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.WishListFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class WishListPageTest extends ShopRobolectricCase {

    /** Drawer → wish list: items show; one is removed; another is opened and put in the cart. */
    @Test
    public void wishListFromTheDrawer() {
        // The list starts as [1001, 1004]. Removing row 1 leaves [1001] (checked below), so row 1
        // shows product 1004.
        Records.User u = wisher("wish-drawer@store.example", 1001, 1004);
        HomeActivity activity = launch(null);
        signIn(activity, "wish-drawer@store.example", "secret12");
        // Leaves the screen that signIn ends on, so the drawer and home list are reached from
        // home.
        activity.onBackPressed();
        idle();
        // the drawer row after My Account's ("My Orders") is the one that opens the wish list
        drawer(activity, "My Vouchers");
        assertTrue(top(activity) instanceof WishListFragment);
        assertEquals("2 items", shown(top(activity).getView(), R.id.wishlist_items_tv));
        text(activity, "Bosch GSB 500 W Impact Drill");

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        row(list, 1).findViewById(R.id.iv_remove).performClick();
        idle();
        // The removal only happens once the dialog is answered Yes. The toast, the server list and
        // the "1 item" count are checked after this.
        Screens.answer(Screens.YES);
        assertEquals("The product has been removed from your wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals("[1001]", Store.get().wishList(u, false).productIds.toString());
        assertEquals("1 item", shown(top(activity).getView(), R.id.wishlist_items_tv));

        row(list, 0).findViewById(R.id.card_view).performClick();
        idle();
        assertTrue(top(activity) instanceof ProductDetailFragment);
        tap(activity, "Add to cart");
        // The cart maps product id to quantity: one unit of 1001, the item left in the list.
        assertEquals("{1001=1}", Store.cartOf("wish-drawer@store.example").toString());
    }

    /** Home's wish-list strip "View All"; list/grid switch; an emptied list shows the empty view. */
    @Test
    public void wishListFromTheHomeStripAndEmpty() {
        wisher("wish-home@store.example", 1006);
        HomeActivity activity = launch(null);
        signIn(activity, "wish-home@store.example", "secret12");
        activity.onBackPressed();
        idle();
        // Row 6 of home's list is the wish-list strip. Its right-hand title link opens the full
        // list.
        row((RecyclerView) activity.findViewById(R.id.scrollable), 6).findViewById(R.id.tv_title_right).performClick();
        idle();
        assertTrue(top(activity) instanceof WishListFragment);
        text(activity, "Stanley 5 m Measuring Tape");

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        activity.findViewById(R.id.btn_format_switch).performClick();
        // One tap on the format switch turns the list into a two-column grid.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        row(list, 0).findViewById(R.id.iv_remove).performClick();
        idle();
        Screens.answer(Screens.YES);
        text(activity, "Your wishlist is empty");
    }

    private static Records.User wisher(String email, Integer... productIds) {
        Records.User u = Store.addUser(email, "secret12", "Wes", "Wisher");
        // wishList(u, true) is called as moveToWishList also calls it before adding ids. The ids
        // are added while the store's lock is held.
        synchronized (Store.get()) {
            Store.get().wishList(u, true).productIds.addAll(Arrays.asList(productIds));
        }
        return u;
    }
}
