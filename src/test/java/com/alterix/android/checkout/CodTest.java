/*
 * Tests cash-on-delivery checkout, where the order is confirmed with an OTP the store server
 * sends. Each test places an order with the CheckoutCase helpers, reads the order record and the
 * sent code back from Store, and checks the screen, toasts and the order's fields. The first test
 * submits a wrong code, asks for a resend and submits the right code. The second backs out of the
 * OTP screen. The otp helper types a code into the OTP field and taps Submit.
 */
package com.alterix.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.alterix.android.AlterixApplication;
import com.alterix.android.R;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;

/** Cash on delivery: the order is confirmed with the OTP the server sends to the phone. */
public class CodTest extends CheckoutCase {

    @Test
    public void rightOtpConfirmsTheOrderAndShowsThankYou() {
        newShopper();
        placeOrder("CASH ON DELIVERY");
        text(a, "Enter the OTP sent to 9830012345");
        Records.Order order = lastOrder();
        String sent = Store.lastOtp(order.orderId);

        // Picks a code that cannot equal the one sent, so the invalid-OTP path runs whatever code
        // the server made.
        otp(sent.equals("000000") ? "111111" : "000000");
        text(a, "Invalid OTP. Please try again.");
        assertEquals("CheckOutFragment", top(a).getTag());
        assertFalse(order.codVerified);

        tap(a, "Didn't receive the OTP? Resend");
        assertEquals("OTP sent", toast());
        // The code is read again after the resend instead of reusing sent, because the resent code
        // may differ from the first.
        otp(Store.lastOtp(order.orderId));
        assertEquals("Your order " + order.orderId + " has been confirmed", toast());
        // order was fetched once, before the code was submitted, so this check and the codVerified
        // check rely on it being the store's own record, changed in place.
        assertEquals("processing", order.status);
        text(a, "Your order has been placed. Please keep the amount ready to pay on delivery.");
        text(a, "Amount Due: Rs. 459");
        text(a, "Philips 9 W LED Bulb (Pack of 4)");
        text(a, "4 Park Street");
        assertEquals(0, AlterixApplication.getInstance().getCartCount());

        tap(a, "Continue Shopping");
        assertEquals(View.GONE, a.findViewById(R.id.tv_cart_badge).getVisibility());
    }

    @Test
    public void backFromTheOtpScreenLeavesForOrderFailedAndTheOrderStaysUnconfirmed() {
        newShopper();
        placeOrder("CASH ON DELIVERY");
        Records.Order order = lastOrder();
        // The toolbar's home item is used as back; later(300) runs the scheduled work before the
        // failure screen is checked.
        shadowOf(a).clickMenuItem(android.R.id.home);
        later(300);
        text(a, "The transaction was cancelled by you.");
        assertEquals("pending", order.status);

        tap(a, "Return to Shopping");
        // Return to Shopping empties the fragment back stack, so the cancelled-order screen is
        // gone.
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(texts(a, "The transaction was cancelled").isEmpty());
    }

    void otp(String code) {
        ((EditText) a.findViewById(R.id.etOTP)).setText(code);
        tap(a, "Submit");
    }
}
