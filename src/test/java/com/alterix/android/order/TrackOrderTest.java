/*
 * Robolectric tests of order tracking. Orders are placed and moved through statuses in the
 * in-process store, then opened by a trackorder deep link or from My Orders. Each test checks the
 * status timeline, its times, the shipment panel and its scans. Other tests cover the prompts for
 * a guest, for a shipment the courier does not know and for an unknown order id. Row texts are
 * read with column; My Orders rows are found with helpers from MyOrdersTest.
 */
package com.alterix.android.order;

import static com.alterix.android.order.MyOrdersTest.ids;
import static com.alterix.android.order.MyOrdersTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.user.AllMyOrderFragment;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Job: track an order (deep link shopapp://shop.example/trackorder/<id>, or Track Order in My Orders) and its shipment. */
public class TrackOrderTest extends ShopRobolectricCase {

    /** The texts of one view id in every row of a list. */
    static List<String> column(View list, int id) {
        // Only children the RecyclerView has laid out are read, so the result holds as many rows
        // as are attached, not necessarily the adapter's full count.
        List<String> texts = new ArrayList<>();
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(shown(rv.getChildAt(i), id));
        }
        return texts;
    }

    /** On a phone set to India's time (GMT+5:30), every time shows in that zone. */
    @Test
    public void trackOrderLinkShowsHistoryShipmentAndItsScans() {
        // The default zone is process-wide, so it is restored in finally. Without this, a failure
        // would leave later tests formatting times in Asia/Kolkata.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            trackOrderLink();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void trackOrderLink() {
        String email = StoreOrders.newUser("track");
        // A cash-on-delivery order starts "pending". The two status changes below add "processing"
        // and "shipped", giving three history entries.
        Records.Order o = StoreOrders.place(email, "cashondelivery", 1005, 1011);
        Store.setOrderStatus(o.orderId, "processing");
        Store.setOrderStatus(o.orderId, "shipped");
        signedIn(Store.user(email));

        HomeActivity a = launch(link("trackorder/" + o.orderId));
        text(a, "Order ID: " + o.orderId);
        text(a, "Order Status: Shipped");
        View summary = a.findViewById(R.id.rv_track_order);
        // Not delivered yet: the timeline starts with the step still to come.
        assertEquals(Arrays.asList("Delivered", "Pending", "Processing", "Shipped"),
                column(summary.findViewById(R.id.rv_orderdetail_items), R.id.tracker_status));
        // The first timeline row is the "Delivered" step not yet reached, which has no time, hence
        // the leading "". Each history entry then adds one row. History `at` is in seconds, so it
        // is multiplied by 1000 for Date; both formats use the default locale and the zone set
        // above.
        List<String> times = new ArrayList<>(Arrays.asList(""));
        for (Records.History h : Store.order(o.orderId).history) {
            Date at = new Date(h.at * 1000);
            times.add(new SimpleDateFormat("MMM d, yyyy").format(at) + "\n" + new SimpleDateFormat("hh:mm:ss a").format(at));
        }
        assertEquals(times, column(summary.findViewById(R.id.rv_orderdetail_items), R.id.tracker_time));
        text(a, "AWB" + o.orderId);
        text(a, "BlueDart");
        text(a, "Taparia 8 inch Combination Plier");
        text(a, "Qty: 2");

        a.findViewById(R.id.ll_expand_arrow).performClick();
        idle();
        View scans = a.findViewById(R.id.rc_track_by_awbno);
        assertEquals(Arrays.asList("Shipped"), column(scans, R.id.track_shipment_status));
        // Index 2 is the third history entry: pending, processing, shipped. That is the shipped
        // time, which the single scan row shows in a 24-hour US-locale format.
        long shippedAt = Store.order(o.orderId).history.get(2).at * 1000;
        assertEquals(new SimpleDateFormat("HH:mm dd MMM yyyy", Locale.US).format(new Date(shippedAt)),
                column(scans, R.id.track_shipment_date).get(0));
    }

    /** A link opened while the app runs, without a signed-in email: log in first, or go home. */
    @Test
    public void guestIsAskedToLogInFirst() {
        // Launching without a link or sign-in, then handing the link to onNewIntent, models a link
        // that arrives while the app is already running.
        HomeActivity a = launch(null);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, link("trackorder/100000001"));
        OrderDetailsTest.settle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please log in to track your orders.",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to the sign-in screen.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        text(a, "Sign In");

        // Going back from sign-in brings the login prompt up again. Its negative button leaves for
        // the home screen, which has the drawer layout.
        a.onBackPressed();
        idle();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(a.findViewById(R.id.drawer_layout));
    }

    /**
     * A delivered order's timeline has no step to come; a shipment the courier does not know shows
     * as not available; an order the store does not find for the email is reported.
     */
    @Test
    public void deliveredOrderMissingShipmentAndUnknownOrder() {
        String email = StoreOrders.newUser("tracked");
        Records.Order o = StoreOrders.place(email, "cashondelivery", 1011);
        // Here history is pending, shipped, delivered: three steps, with nothing still to come at
        // the top.
        Store.setOrderStatus(o.orderId, "shipped");
        Store.setOrderStatus(o.orderId, "delivered");
        HomeActivity a = launch(null);
        signIn(a, email, "secret12");
        tap(a, "My Orders");
        RecyclerView all = tab(a, AllMyOrderFragment.class);
        // The row is found by the order id's position among the listed ids, so other orders in the
        // list do not matter.
        row(all, ids(all).indexOf(o.orderId)).findViewById(R.id.btnTrackOrder).performClick();
        idle();
        text(a, "Order Status: Delivered");
        assertEquals(Arrays.asList("Pending", "Shipped", "Delivered"),
                column(a.findViewById(R.id.rv_track_order).findViewById(R.id.rv_orderdetail_items), R.id.tracker_status));

        // The AWB is changed before the panel is expanded, so the lookup made on expanding uses an
        // AWB the courier does not know.
        Store.order(o.orderId).awb = "LOST" + o.orderId;
        a.findViewById(R.id.ll_expand_arrow).performClick();
        idle();
        text(a, "Shipment details are not available yet");

        // No order 999999 exists for this signed-in email, so the link ends in a toast naming both
        // the id and the email.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, link("trackorder/999999"));
        OrderDetailsTest.settle();
        assertEquals("We could not find order 999999 for " + email, ShadowToast.getTextOfLatestToast());
    }
}
