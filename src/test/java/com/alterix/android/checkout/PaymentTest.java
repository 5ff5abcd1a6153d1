/*
 * Tests online payment methods, which end on the order-failed or thank-you screen. For Paytm the
 * checkout starts PaymentActivity for a result. payOnPaytmPage builds that activity from the
 * started intent and hands its result code and intent back to the checkout activity.
 * PaytmPGService.setTransactionPaid decides whether that page reports payment. Card, net banking
 * and wallet orders reach the failure screen without that page being run. Order status and payment
 * fields are then read from the store.
 */
package com.alterix.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alterix.android.ui.activity.payment.PaymentActivity;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Online payment: the payment stand-ins answer unpaid unless the test says paid. */
public class PaymentTest extends CheckoutCase {

    @Test
    public void unpaidPaytmTransactionLeadsToOrderFailedAndTheOrderStaysUnpaid() {
        newShopper();
        placeOrder("PAYTM");
        // With no paid flag set, the Paytm page ends with RESULT_CANCELED and the order stays
        // pending_payment.
        assertEquals(Activity.RESULT_CANCELED, payOnPaytmPage());
        assertEquals("Error onTransactionFailure :Payment not made", toast());
        text(a, "Your payment could not be completed.");
        Records.Order order = lastOrder();
        assertEquals("pending_payment", order.status);
        assertFalse(order.paid);
    }

    @Test
    public void paidPaytmTransactionShowsThankYouAsPaid() {
        newShopper();
        placeOrder("PAYTM");
        // The paid flag is static and shared by all tests, so finally sets it back to false even
        // when the assertion fails.
        PaytmPGService.setTransactionPaid(true);
        try {
            assertEquals(Activity.RESULT_OK, payOnPaytmPage());
        } finally {
            PaytmPGService.setTransactionPaid(false);
        }
        text(a, "Your payment was successful and your order has been placed.");
        text(a, "Amount Paid: Rs. 459");
    }

    @Test
    public void payUAndWalletCannotBePaidSoBothOrdersFail() {
        newShopper();
        // This method goes straight to the failure screen; no payment page is run.
        placeOrder("CREDIT / DEBIT CARD, NET BANKING");
        text(a, "Your payment could not be completed.");
        assertEquals("payucheckout_shared", lastOrder().paymentMethod);
        assertEquals("pending_payment", lastOrder().status);

        tap(a, "Return to Shopping");
        // A second order needs a filled cart: the item is added on the server, then the cart is
        // opened from the toolbar menu.
        Store.addToCart(email, BULB, 1);
        shadowOf(a).clickMenuItem(com.alterix.android.R.id.action_cart);
        idle();
        tap(a, "Place Order");
        tap(a, "MOBIKWIK WALLET");
        tap(a, "Place Order");
        text(a, "Your payment could not be completed.");
        assertEquals("wallet", lastOrder().paymentMethod);
        assertEquals("pending_payment", lastOrder().status);
    }

    /** Runs the Paytm page the checkout started, hands its result back; returns the result code. */
    int payOnPaytmPage() {
        // Takes the activity the checkout started for a result and checks that it is the payment
        // page before running it.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        // setup drives the page through its lifecycle; idle then lets its pending work set a
        // result.
        PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        idle();
        // Delivers the page's result to the checkout activity as if the page had finished, then
        // lets the checkout react.
        shadowOf(a).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
        return shadowOf(page).getResultCode();
    }
}
