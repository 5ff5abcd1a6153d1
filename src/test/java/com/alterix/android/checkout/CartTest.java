/*
 * Walks a signed-in cart through its line list, total, shipping and toolbar badge. It then changes
 * a quantity, removes one line and moves another to the wish list, checking both the screen and
 * the store server's records. It also checks the Retry path when the store does not answer.
 */
package com.alterix.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alterix.android.AlterixApplication;
import com.alterix.android.R;
import com.alterix.storeserver.Store;
import com.alterix.storeserver.StoreServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The cart: lines, totals, badge, quantity, remove, move to the wish list. */
public class CartTest extends CheckoutCase {

    static final int SCREWDRIVERS = 1004;
    static final int TAPE = 1006;

    @Test
    public void cartShowsLinesAndTotalsChangesQuantityRemovesAndMovesToWishList() {
        // The cart also gets the guest's bulb from signedInCart, which makes three lines.
        newShopper(SCREWDRIVERS, 1, TAPE, 1);
        signedInCart();
        text(a, "My Cart (3 items)");
        text(a, "Stanley 25 Piece Screwdriver Set");
        text(a, "Philips 9 W LED Bulb (Pack of 4)");
        // The bulb is Rs. 399, so the screwdrivers and tape together come to 1547 - 399 = 1148.
        assertEquals("Rs. 1547", cartEnd(R.id.tvTotalPayable));
        assertEquals("Free", cartEnd(R.id.tvShipping));
        // The count is lines, not units. It later stays 2 with a bulb quantity of 3, and the badge
        // shows 1 for one line of 3.
        assertEquals(3, AlterixApplication.getInstance().getCartCount());

        // Index 2 of the bulb's list is quantity 3.
        pickQuantity("Philips", 2);
        assertEquals("Cart updated", toast());
        assertEquals(Integer.valueOf(3), Store.cartOf(email).get(BULB));
        // 1547 + 2 × 399 = 2345.
        assertEquals("Rs. 2345", cartEnd(R.id.tvTotalPayable));

        // The negative button of the close dialog removes the line; the positive button moves it
        // to the wish list.
        dialogButton("Stanley 25", DialogInterface.BUTTON_NEGATIVE);
        text(a, "My Cart (2 items)");
        assertTrue(texts(a, "Stanley 25").isEmpty());
        assertEquals(2, AlterixApplication.getInstance().getCartCount());

        dialogButton("Stanley 5 m", DialogInterface.BUTTON_POSITIVE);
        assertEquals("The item has been moved to your wishlist", toast());
        text(a, "My Cart (1 item)");
        // Only the bulb line is left, so 3 × 399 = 1197.
        assertEquals("Rs. 1197", cartEnd(R.id.tvTotalPayable));
        assertEquals(Collections.singletonMap(BULB, 3), Store.cartOf(email));
        assertTrue(Store.get().wishList(Store.user(email), false).productIds.contains(TAPE));

        a.onBackPressed();
        idle();
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_cart_badge)).getText().toString());
    }

    /** Opening the cart while the store does not answer: the network error with Retry; Retry shows the cart. */
    @Test
    public void cartWithoutTheStoreOffersRetry() {
        a = launch(link("product/" + BULB_TSIN));
        tap(a, "Add to cart");
        // answering is static, so the finally restores it for the Retry and for later tests.
        StoreServer.answering = false;
        try {
            // Opens the cart from the toolbar's menu item, as a tap on the cart icon does.
            shadowOf(a).clickMenuItem(R.id.action_cart);
            idle();
            assertEquals(a.getString(R.string.no_internet_dg_msg), snackbar(a));
        } finally {
            StoreServer.answering = true;
        }
        tap(a, "Retry");
        text(a, "Philips 9 W LED Bulb (Pack of 4)");
    }

    /** The line's close icon, then a button of the remove / move-to-wish-list dialog. */
    void dialogButton(String name, int which) {
        row(name).findViewById(R.id.ic_close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }
}
