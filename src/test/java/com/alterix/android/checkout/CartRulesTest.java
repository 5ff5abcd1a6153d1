/*
 * Checks the cart's refusals. An out-of-stock line blocks checkout, a quantity over stock is
 * refused, and a line below its minimum is offered only listed quantities. A guest cannot apply a
 * coupon, and a move to the wish list waits for sign-in. Each test builds its shopper on the store
 * server first, then drives the screens through the shared helpers.
 */
package com.alterix.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.alterix.android.R;
import com.alterix.android.ui.fragment.CartFragment;
import com.alterix.storeserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** What the cart allows: checkout, quantities, coupons and the wish list. */
public class CartRulesTest extends CheckoutCase {

    /** Makita 720 W Angle Grinder: out of stock. */
    static final int GRINDER = 1003;

    @Test
    public void outOfStockLineBlocksCheckoutAndAQuantityOverStockIsRefused() {
        // The shopper's cart holds the out-of-stock grinder and one bulb, and the user is stored
        // as signed in before launch.
        newShopper(GRINDER, 1, BULB, 1);
        signedIn(Store.user(email));
        a = launch(link("checkout/cart"));
        text(a, "My Cart (2 items)");
        text(a, "This item is out of stock");
        // Place Order is refused while the grinder line is in the cart, so the cart stays on top.
        tap(a, "Place Order");
        text(a, "Requested quantity for one of your products is not available.");
        assertTrue(top(a) instanceof CartFragment);

        // Index 4 of the spinner opens the More.. dialog with a free quantity field.
        pickQuantity("Philips", 4);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etQuantity)).setText("500");
        dialogPositive("OK");
        assertEquals("Can't increase quantity, stock limit reached", toast());
        // The refused quantity leaves the server's cart at 1.
        assertEquals(Integer.valueOf(1), Store.cartOf(email).get(BULB));
    }

    /**
     * The out-of-stock line is last, below the lines on screen: checkout is still refused, and the
     * list scrolls to that line.
     */
    @Test
    public void outOfStockLineBelowTheFoldBlocksCheckout() {
        // Six lines with the grinder last, so on the 640dp-high phone its row is below the lines
        // on screen.
        newShopper(1004, 1, 1006, 1, 1010, 1, 1016, 1, BULB, 1, GRINDER, 1);
        signedIn(Store.user(email));
        a = launch(link("checkout/cart"));
        text(a, "My Cart (6 items)");
        // texts only walks views that exist, and the off-screen row has none yet.
        assertTrue(texts(a, "This item is out of stock").isEmpty());
        tap(a, "Place Order");
        assertTrue(top(a) instanceof CartFragment);
        // After the refusal the list has scrolled, so the warning row is now laid out.
        text(a, "This item is out of stock");
    }

    /** Taparia 8 inch Combination Plier: minimum order quantity 2. */
    static final int PLIER = 1005;

    /**
     * A line below its minimum (1 of a minimum 2) takes the listed 3; after More.. and Cancel,
     * a line of 1 takes the listed 2.
     */
    @Test
    public void quantityPickerTakesAnyListedQuantity() {
        newShopper(PLIER, 1);
        signedInCart();
        // The plier's list starts at its minimum of 2, so index 1 is 3.
        pickQuantity("Taparia", 1);
        assertEquals("Cart updated", toast());
        assertEquals(Integer.valueOf(3), Store.cartOf(email).get(PLIER));

        // Index 4 opens More..; Cancel closes it without changing the bulb's quantity.
        pickQuantity("Philips", 4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // For the bulb the list starts at 1, so index 1 gives 2.
        pickQuantity("Philips", 1);
        assertEquals(Integer.valueOf(2), Store.cartOf(email).get(BULB));
    }

    /**
     * Checks the button's label first, so a test fails if the latest dialog is not the one it
     * expects.
     */
    static void dialogPositive(String label) {
        Button b = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(label, b.getText().toString());
        b.performClick();
        idle();
    }

    @Test
    public void guestGetsNoCouponAndMovesALineToTheWishListAfterSigningIn() {
        newShopper();
        guestCartWithBulb();
        // Scrolls to the cart's last rows so the coupon bar is laid out before its text is tapped.
        cartEnd(R.id.btnApplyCoupon);
        tap(a, "Apply Coupon");
        ((EditText) a.findViewById(R.id.etCouponCode)).setText("SAVE10");
        a.findViewById(R.id.btnApplyCoupon).performClick();
        idle();
        assertEquals("Please log in to apply a coupon", toast());

        // A guest's move to the wish list asks for login first; after sign-in the move completes
        // and the cart ends empty.
        row("Philips").findViewById(R.id.ic_close).performClick();
        dialogPositive("Move to Wishlist");
        dialogPositive("Login");
        signIn(a, email, "secret1");
        assertTrue(top(a) instanceof CartFragment);
        assertEquals("The item has been moved to your wishlist", toast());
        assertTrue(Store.get().wishList(Store.user(email), false).productIds.contains(BULB));
        assertNull(Store.cartOf(email).get(BULB));
        text(a, "Your cart is empty");
    }
}
