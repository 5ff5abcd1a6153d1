package com.alterix.android.checkout;

import static org.junit.Assert.assertEquals;

import com.alterix.android.ui.fragment.payment.ThankYouFragment;
import com.alterix.storeserver.Records;

import org.junit.Test;

/** The thank-you page of a bank transfer split between two sellers. */
public class ThankYouTest extends CheckoutCase {

    /** Canon PIXMA G2010 sold by the second seller (Metro Office Traders), Rs. 10399. */
    static final int PRINTER_SECOND_SELLER = 10202;

    @Test
    public void bankTransferSplitOrderShowsItsChildOrdersTotalsAddressAndNeftDetails() {
        newShopper(PRINTER_SECOND_SELLER, 1);
        placeOrder("BANK TRANSFER (NEFT)");
        Records.Order order = lastOrder();
        assertEquals("banktransfer", order.paymentMethod);
        text(a, "Your order has been placed. Please transfer the amount to the bank account below");
        // The amount due is the printer's 10399 plus 399 for the bulb; shipping is free.
        text(a, "Amount Due: Rs. 10798");
        text(a, "Alterix Commerce Pvt Ltd");
        text(a, "Example Bank");
        text(a, "001234567890");
        text(a, "EXMP0000123");

        // Each seller's part is a child order whose id is the parent id plus "-1" or "-2". The
        // second seller's printer comes first.
        text(a, "Order ID: " + order.orderId + "-1");
        text(a, "Sold by: Metro Office Traders");
        text(a, "Canon PIXMA G2010 Ink Tank Printer");
        text(a, "Order ID: " + order.orderId + "-2");
        text(a, "Sold by: Alterix Retail");
        text(a, "Philips 9 W LED Bulb (Pack of 4)");
        // The total appears twice on the page, so an exact count is checked.
        assertEquals(2, texts(a, "Rs. 10798").size());
        text(a, "Free Shipping");
        text(a, "Asha Rao");
        text(a, "700001");
        text(a, "9830012345");
    }

    /** Leaving the app while the thank-you page loads its order: back in the app, the page shows it. */
    @Test
    public void thankYouPageLoadsItsOrderWhenTheShopperComesBack() {
        newShopper();
        signedInCart();
        tap(a, "Place Order");
        tap(a, "BANK TRANSFER (NEFT)");
        // performClick without waiting, so runUntil stops as soon as the thank-you page is on top
        // and its order is still loading.
        text(a, "Place Order").performClick();
        runUntil(() -> top(a) instanceof ThankYouFragment);
        // The app is left and resumed while that load is in flight.
        leaveAndReturn();
        text(a, "Your order has been placed. Please transfer the amount to the bank account below");
        text(a, "Philips 9 W LED Bulb (Pack of 4)");
        text(a, "001234567890");
    }
}
