/*
 * Uses a shopper whose only address is in Port Blair. Checkout there offers no cash on delivery
 * and asks for a payment method. The server then refuses the order because the bulb cannot be
 * delivered to that PIN, and no order is recorded and the cart is unchanged.
 */
package com.alterix.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alterix.android.ui.fragment.payment.CheckOutFragment;
import com.alterix.storeserver.Store;

import org.junit.Test;

/** Placing an order needs a payment method, and the server's refusal is shown. */
public class CheckoutRulesTest extends CheckoutCase {

    @Test
    public void placeOrderNeedsAMethodAndAnUndeliverableAddressIsRefused() {
        // Built by hand, not with newShopper, so the Port Blair address is the user's only one.
        email = "shopper-" + System.nanoTime() + "@shop.example";
        Store.addUser(email, "secret1", "Tenzin", "Dorje");
        Store.addAddress(email, "Tenzin", "Dorje", "1 Aberdeen Bazaar", "Port Blair", "744101", "9434012345");
        signedInCart();
        tap(a, "Place Order");
        assertTrue(texts(a, "CASH ON DELIVERY").isEmpty());

        // This Place Order is on the checkout screen, with no method picked yet.
        tap(a, "Place Order");
        text(a, "Please select a payment method.");
        tap(a, "BANK TRANSFER (NEFT)");
        tap(a, "Place Order");
        text(a, "Philips 9 W LED Bulb (Pack of 4) cannot be delivered to 744101");
        assertTrue(top(a) instanceof CheckOutFragment);
        // lastOrder finds no order for this email, and the cart still holds one bulb.
        assertNull(lastOrder());
        assertEquals(Integer.valueOf(1), Store.cartOf(email).get(BULB));
    }
}
