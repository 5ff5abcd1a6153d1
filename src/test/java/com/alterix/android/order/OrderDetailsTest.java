/*
 * Opens orders from My Orders, either by tapping the id text or through open via the All Orders
 * tab. It reads the details screen by view id, cancels through a confirmation AlertDialog and
 * reorders to the cart. Outcomes are checked both in Store state (Store.order, Store.cartOf) and
 * on screen: snackbar text, toast, cart badge and the refreshed tab lists. settle is shared with
 * MyOrdersTest, which calls it before asserting that no snackbar is shown.
 */
package com.alterix.android.order;

import static com.alterix.android.order.MyOrdersTest.ids;
import static com.alterix.android.order.MyOrdersTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.user.AllMyOrderFragment;
import com.alterix.android.ui.fragment.user.PendingOrderFragment;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Job: order details (tap an order in My Orders): what it shows, cancel with confirmation, reorder. */
public class OrderDetailsTest extends ShopRobolectricCase {

    static void confirm(String expectedMessage) {
        // The latest dialog must be a support AlertDialog; its message is checked before the
        // positive button is pressed.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(expectedMessage, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling after the click lets the cancel request and its snackbar finish before the
        // caller asserts.
        settle();
    }

    /** Lets a shown snackbar give way to the next one (its exit animation) and waits for requests. */
    static void settle() {
        idle();
        later(600);
    }

    /** Back to My Orders and into the details of another order. */
    static View open(HomeActivity a, String orderId) {
        // A present R.id.scroll means the details screen is open, so the test first goes back to
        // My Orders.
        if (a.findViewById(R.id.scroll) != null) {
            a.onBackPressed();
            idle();
        }
        RecyclerView all = tab(a, AllMyOrderFragment.class);
        // The order id must be in the All Orders list; otherwise indexOf gives -1 and the row
        // lookup fails.
        row(all, ids(all).indexOf(orderId)).findViewById(R.id.container).performClick();
        idle();
        // Returns the details root, which the caller reads fields from.
        return a.findViewById(R.id.scroll);
    }

    @Test
    public void orderDetailsShowTheOrderAndConfirmedCancelRefreshesTheLists() {
        String email = StoreOrders.newUser("details");
        Records.Order other = StoreOrders.place(email, "cashondelivery", 1010);
        Records.Order o = StoreOrders.place(email, "cashondelivery", 1005, 1011);
        HomeActivity a = launch(null);
        signIn(a, email, "secret12");
        tap(a, "My Orders");
        // Tapping the order id text opens its details.
        tap(a, o.orderId);

        View v = a.findViewById(R.id.scroll);
        assertEquals("Pending", shown(v, R.id.orderstatus));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(o.createdAt * 1000)), shown(v, R.id.orderdate));
        assertEquals("Cash on Delivery", shown(v, R.id.order_payment_method));
        // A non-breaking space joins first and last name, and the address lines are joined by line
        // breaks.
        assertEquals("Asha\u00a0Rao\n12 MG Road\nBengaluru, Karnataka\n560001", shown(v, R.id.orderaddress));
        assertEquals("Rs. " + o.subtotal, shown(v, R.id.subtotal));
        assertEquals("Free Shipping", shown(v, R.id.shipping));
        assertEquals("Rs. " + o.grandTotal, shown(v, R.id.grandtotal));
        // A pending cash-on-delivery order is still unpaid, so the heading reads "Amount due".
        assertEquals("Amount due", shown(v, R.id.tv_order_detail_amount_due_or_paid_heading));
        assertEquals(2, ((RecyclerView) v.findViewById(R.id.rv_myorder_items)).getAdapter().getItemCount());
        text(a, "Taparia 8 inch Combination Plier");
        text(a, "Philips 9 W LED Bulb (Pack of 4)");

        tap(a, "Cancel Order");
        confirm("Are you sure you want to cancel this order?");
        // The store keeps the status as "canceled", while the list shows "Cancelled".
        assertEquals("canceled", Store.order(o.orderId).status);
        assertEquals("Your order has been cancelled.", snackbar(a));
        // After the cancel, both tabs are refreshed: the order leaves Pending.
        assertFalse(ids(tab(a, PendingOrderFragment.class)).contains(o.orderId));
        RecyclerView all = tab(a, AllMyOrderFragment.class);
        // In All Orders the cancelled order stays first as the newest, ahead of the other order.
        assertEquals(Arrays.asList(o.orderId, other.orderId), ids(all));
        assertEquals("Cancelled", shown(row(all, 0), R.id.tvStatus));
    }

    @Test
    public void reorderAddsTheWholeOrderOrOneItemToTheCart() {
        String email = StoreOrders.newUser("reorder");
        Records.Order o = StoreOrders.place(email, "cashondelivery", 1005, 1011);
        HomeActivity a = launch(null);
        signIn(a, email, "secret12");
        tap(a, "My Orders");
        tap(a, o.orderId);
        // The button reorders every item of the order at once.
        a.findViewById(R.id.btn_re_order).performClick();
        idle();
        assertEquals("2 products have been added to your cart", ShadowToast.getTextOfLatestToast());
        // The cart gets the ordered quantities, 2 of product 1005 and 1 of 1011.
        assertEquals("{1005=2, 1011=1}", Store.cartOf(email).toString());
        // The badge counts distinct products (2), not units (3).
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_cart_badge)).getText().toString());

        RecyclerView items = (RecyclerView) a.findViewById(R.id.rv_myorder_items);
        // Row 1 is the LED bulb (product 1011); its own reorder adds one unit, taking it from 1 to
        // 2.
        row(items, 1).findViewById(R.id.tvReorder).performClick();
        idle();
        assertEquals("Philips 9 W LED Bulb (Pack of 4) has been added to your cart", ShadowToast.getTextOfLatestToast());
        assertEquals("{1005=2, 1011=2}", Store.cartOf(email).toString());
    }

    /**
     * Payment method and status decide the amount heading, the bank details and whether the order
     * can be cancelled; a cancel the store refuses leaves the order as it was.
     */
    @Test
    public void paymentAndStatusDecideWhatDetailsShowAndARefusedCancelChangesNothing() {
        String email = StoreOrders.newUser("rules");
        // Four orders cover the cases: delivered COD, paid Paytm, unpaid bank transfer and pending
        // COD.
        Records.Order delivered = StoreOrders.place(email, "cashondelivery", 1010);
        Store.setOrderStatus(delivered.orderId, "delivered");
        Records.Order paytm = StoreOrders.place(email, "paytm_cc", 1010);
        Store.markPaid(paytm.orderId);
        Records.Order neft = StoreOrders.place(email, "banktransfer", 1010);
        Records.Order cod = StoreOrders.place(email, "cashondelivery", 1011);
        HomeActivity a = launch(null);
        signIn(a, email, "secret12");
        tap(a, "My Orders");

        View v = open(a, neft.orderId);
        // An unpaid bank transfer shows "Amount due", the bank details box and a cancel button.
        assertEquals("Amount due", shown(v, R.id.tv_order_detail_amount_due_or_paid_heading));
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_neft_details).getVisibility());
        assertEquals("Example Bank", shown(v, R.id.bankName));
        assertEquals("EXMP0000123", shown(v, R.id.bankIFCCode));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_cancel_order).getVisibility());

        v = open(a, paytm.orderId);
        // A paid Paytm order reads "Amount Paid"; the method paytm_cc is shown as "Paytm" with no
        // bank box.
        assertEquals("Amount Paid", shown(v, R.id.tv_order_detail_amount_due_or_paid_heading));
        assertEquals("Paytm", shown(v, R.id.order_payment_method));
        assertEquals(View.GONE, v.findViewById(R.id.layout_neft_details).getVisibility());

        v = open(a, delivered.orderId);
        assertEquals("Amount Paid", shown(v, R.id.tv_order_detail_amount_due_or_paid_heading));
        // A delivered order reads "Amount Paid" and can no longer be cancelled.
        assertEquals(View.GONE, a.findViewById(R.id.btn_cancel_order).getVisibility());

        open(a, cod.orderId);
        // The status changes in the store after the details have loaded, so the cancel button is
        // still shown but the store refuses.
        Store.setOrderStatus(cod.orderId, "shipped");
        tap(a, "Cancel Order");
        confirm("Are you sure you want to cancel this order?");
        // The refused cancel leaves the status as shipped, shows the store's message, and keeps
        // the same order's details on screen.
        assertEquals("shipped", Store.order(cod.orderId).status);
        assertEquals("Order " + cod.orderId + " can no longer be cancelled", snackbar(a));
        assertEquals(cod.orderId, shown(a.findViewById(R.id.scroll), R.id.orderid));
    }
}
