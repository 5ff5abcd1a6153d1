/*
 * A guest's cart goes through sign-in into checkout. Checkout shows the default address, the
 * summary, and the coupon re-checked each time a payment method is picked. Changing the address
 * changes which methods are offered.
 */
package com.alterix.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alterix.android.R;
import com.alterix.storeserver.Store;

import org.junit.Test;

/**
 * Proceed to checkout: a guest signs in first; checkout shows the address, the payment
 * methods the server allows for it (with the coupon refreshed per method) and the summary.
 */
public class CheckoutTest extends CheckoutCase {

    @Test
    public void guestSignsInThenChecksOutWithAddressPaymentMethodsAndSummary() {
        newShopper(1006, 1);
        Store.addAddress(email, "Ravi", "Kumar", "7 Brigade Road", "Bengaluru", "560001", "9845012345");
        // Sets the coupon on the server's cart, so checkout applies it without a coupon entry.
        Store.get().userCart(Store.user(email), false).coupon = "PREPAID5";
        guestCartWithBulb();
        tap(a, "Place Order");
        assertEquals("LoginFragment", top(a).getTag());
        signIn(a, email, "secret1");
        // The signed-in cart now holds the tape and the guest's bulb.
        text(a, "My Cart (2 items)");

        tap(a, "Place Order");
        assertEquals("CheckOutFragment", top(a).getTag());
        text(a, "Asha Rao");
        text(a, "4 Park Street, Kolkata - 700001");
        // Item total Rs. 648 and coupon saving Rs. 32.
        text(a, "Rs. 648");
        text(a, "(Rs. 32)");
        // Rs. 676 is shown in two views.
        assertEquals(2, texts(a, "Rs. 676").size());

        tap(a, "PAYTM");
        assertEquals("Coupon code \"PREPAID5\" applied. You save Rs. 32", toast());
        tap(a, "CASH ON DELIVERY");
        assertEquals("The coupon code \"PREPAID5\" is valid only for payment by Paytm, "
                + "Credit / Debit Card, Net Banking, MobiKwik Wallet", toast());
        text(a, "(Rs. 0)");
        // Without the coupon the total is 676 + 32 = 708.
        assertEquals(2, texts(a, "Rs. 708").size());

        tap(a, "Change");
        // Picking the Bengaluru row's checkbox returns to checkout with that address.
        row("7 Brigade Road").findViewById(R.id.cb_address).performClick();
        idle();
        assertEquals("CheckOutFragment", top(a).getTag());
        text(a, "Ravi Kumar");
        text(a, "7 Brigade Road, Bengaluru - 560001");
        text(a, "PAYTM");
        // For this address PAYTM is still offered but cash on delivery is not.
        assertTrue(texts(a, "CASH ON DELIVERY").isEmpty());
    }
}
