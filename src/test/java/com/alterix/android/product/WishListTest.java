/*
 * Tests the wish-list heart against the store's wish list for a user. tapHeart taps a heart by row
 * and view id, and the test then reads the store's product ids through wished. A signed-in user
 * adds and removes product 1011 on a category list, adds 1012 on a product page, and adds 1001 on
 * a view-all list. A guest's tap goes through the log-in dialog and sign-in, and the product is
 * added once the user is signed in.
 */
package com.alterix.android.product;

import static com.alterix.android.product.Shop.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The wish list heart on list cards, view-all cards and the product page. */
public class WishListTest extends ShopRobolectricCase {

    /**
     * Copies the product ids under the store lock, so the returned list does not change with later
     * store updates.
     */
    static List<Integer> wished(Records.User u) {
        synchronized (Store.get()) {
            return new ArrayList<>(Store.get().wishList(u, true).productIds);
        }
    }

    static View heart(RecyclerView rv, int position, int id) {
        return row(rv, position).findViewById(id);
    }

    /**
     * Looks the heart up again after the tap and idle, so the state read is the view shown in that
     * row now.
     */
    static View tapHeart(RecyclerView rv, int position, int id) {
        heart(rv, position, id).performClick();
        idle();
        return heart(rv, position, id);
    }

    @Test
    public void signedInHeartAddsAndRemovesOnListViewAllAndDetail() {
        Records.User u = signedIn(newUser("Hearty", "Tester"));
        HomeActivity a = launch(null);
        drawer(a, "Electricals", "Lighting");
        RecyclerView list = view(a, R.id.scrollable);
        // Card 0 in Electricals → Lighting is product 1011: the first tap selects it and adds it
        // to the list.
        assertTrue(tapHeart(list, 0, R.id.product_fav).isSelected());
        assertTrue(wished(u).contains(1011));
        // A second tap on the same heart removes the product again.
        assertFalse(tapHeart(list, 0, R.id.product_fav).isSelected());
        assertFalse(wished(u).contains(1011));

        tap(a, "Syska 20 W LED Batten");
        // On the product page, row 1 of the detail list holds the wish-list button, here for
        // product 1012.
        assertTrue(tapHeart((RecyclerView) view(a, R.id.rv_product_detail), 1, R.id.btn_add_to_wishlist).isSelected());
        assertTrue(wished(u).contains(1012));

        // Backs out screen by screen until home is on top, however many screens the steps opened.
        while (!(top(a) instanceof HomeFragment)) {
            a.onBackPressed();
            idle();
        }
        // Row 1 of the home list carries a "View All" link; card 0 of that list is product 1001.
        click(row((RecyclerView) view(a, R.id.scrollable), 1), "View All");
        assertTrue(tapHeart((RecyclerView) view(a, R.id.productRecyclerView), 0, R.id.ivWishlist).isSelected());
        assertTrue(wished(u).contains(1001));
    }

    /** A guest's tap asks to log in; once signed in, the list they came from adds the product. */
    @Test
    public void aGuestSignsInAndTheHeartIsAdded() {
        Records.User u = newUser("Gita", "Tester");
        HomeActivity a = launch(null);
        drawer(a, "Electricals", "Lighting");
        // No user is signed in yet, so this tap brings up a dialog rather than changing the wish
        // list.
        tapHeart((RecyclerView) view(a, R.id.scrollable), 0, R.id.product_fav);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(top(a) instanceof LoginFragment);
        signIn(a, u.email, "pass1234");

        // The product wished for before sign-in is stored for the user, and the heart on the same
        // list now shows as selected.
        assertTrue(wished(u).contains(1011));
        assertTrue(heart((RecyclerView) view(a, R.id.scrollable), 0, R.id.product_fav).isSelected());
    }
}
