/*
 * Places orders directly in the store for a new user through StoreOrders, signs in, opens My
 * Orders and reads the Pending and All Orders tabs. Those tabs are child fragments of the
 * MyOrderFragment found by its tag. Lists load three orders a page, so ids walks every row to pull
 * in later pages. Orders are listed newest first, which is why the tests insert each new id at
 * index 0. page, tab and ids are also used by OrderDetailsTest.
 */
package com.alterix.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.user.AllMyOrderFragment;
import com.alterix.android.ui.fragment.user.MyOrderFragment;
import com.alterix.android.ui.fragment.user.PendingOrderFragment;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Job: My Orders (My Account -> My Orders): the Pending and All Orders tabs, three orders a page. */
public class MyOrdersTest extends ShopRobolectricCase {

    /** One tab (page) of the My Orders screen. */
    static View page(HomeActivity a, Class<? extends Fragment> type) {
        // My Orders must already be open: the host is found by tag in the activity's manager, and
        // a missing host fails on the next line.
        Fragment host = a.getSupportFragmentManager().findFragmentByTag(MyOrderFragment.getTagName());
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // The first child fragment of the wanted type is taken; its view may be null if not
            // yet created.
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static RecyclerView tab(HomeActivity a, Class<? extends Fragment> type) {
        return (RecyclerView) page(a, type).findViewById(R.id.rv_my_orders);
    }

    /** Scrolls through the list as a user does (which loads the next pages) and reads each row's order id. */
    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // getItemCount is read again on every pass, so the bound grows as further pages load
        // during the walk.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(shown(row(list, i), R.id.tvOrderId));
        }
        return ids;
    }

    @Test
    public void myOrdersListPendingAndAllOrdersPageByPageWithTheirItems() {
        String email = StoreOrders.newUser("list");
        Records.Order delivered = StoreOrders.place(email, "cashondelivery", 1010);
        // Marking the oldest order delivered keeps it out of the Pending tab but in All Orders.
        Store.setOrderStatus(delivered.orderId, "delivered");
        List<String> pending = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Four pending orders of products 1005 and 1011, each inserted at index 0 so the list
            // is newest first.
            pending.add(0, StoreOrders.place(email, "cashondelivery", 1005, 1011).orderId);
        }
        HomeActivity a = launch(null);
        signIn(a, email, "secret12");
        tap(a, "My Orders");

        RecyclerView pendingList = tab(a, PendingOrderFragment.class);
        // Before any scrolling only the first page, 3 of the 4 pending orders, is loaded.
        assertEquals(3, pendingList.getAdapter().getItemCount());
        // The walk in ids loads the fourth order, so all four ids must match in order.
        assertEquals(pending, ids(pendingList));
        View first = row(pendingList, 0);
        assertEquals("Rs. " + Store.order(pending.get(0)).grandTotal, shown(first, R.id.tvAmountPaid));
        assertEquals("Pending", shown(first, R.id.tvStatus));
        // childTexts reads name, model and quantity per child row, so the expected list
        // interleaves them product by product.
        assertEquals(Arrays.asList("Taparia 8 inch Combination Plier", "TAP-CP8", "2",
                "Philips 9 W LED Bulb (Pack of 4)", "PHI-LED9", "1"),
                childTexts(first.findViewById(R.id.lytChildren), R.id.tvName, R.id.tvModel, R.id.tvQuantity));

        RecyclerView allList = tab(a, AllMyOrderFragment.class);
        List<String> all = new ArrayList<>(pending);
        // The delivered order is the oldest, so it comes last: row index 4 of five.
        all.add(delivered.orderId);
        assertEquals(all, ids(allList));
        View last = row(allList, 4);
        assertEquals("Delivered", shown(last, R.id.tvStatus));
        // createdAt is in seconds; times 1000 gives milliseconds, formatted in the default time
        // zone.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(delivered.createdAt * 1000)),
                shown(last, R.id.tvOrderDate));
        OrderDetailsTest.settle();
        // No snackbar after settling means no page request failed.
        assertNull(snackbar(a));
    }

    /** No orders: both tabs say so. A full last page: scrolling past it asks once more and ends quietly. */
    @Test
    public void emptyListsShowTheEmptyViewAndAFullLastPageEndsQuietly() {
        String email = StoreOrders.newUser("empty");
        HomeActivity a = launch(null);
        signIn(a, email, "secret12");
        tap(a, "My Orders");
        for (Class<? extends Fragment> type : Arrays.asList(PendingOrderFragment.class, AllMyOrderFragment.class)) {
            // With no orders, both tabs show the empty view.
            assertEquals(View.VISIBLE, page(a, type).findViewById(R.id.tv_empty_view).getVisibility());
        }

        List<String> three = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Exactly three orders make one full page.
            three.add(0, StoreOrders.place(email, "cashondelivery", 1011).orderId);
        }
        // Leaving and re-entering My Orders makes both lists load again with the new orders.
        a.onBackPressed();
        idle();
        tap(a, "My Orders");
        RecyclerView allList = tab(a, AllMyOrderFragment.class);
        assertEquals(three, ids(allList));
        // After ids has scrolled past the full page, the count is still 3, and the empty view and
        // loading indicator are GONE.
        assertEquals(3, allList.getAdapter().getItemCount());
        View page = page(a, AllMyOrderFragment.class);
        assertEquals(View.GONE, page.findViewById(R.id.tv_empty_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
        OrderDetailsTest.settle();
        assertNull(snackbar(a));
    }

    /** The texts of the given views in each child of a layout, child by child. */
    static List<String> childTexts(View layout, int... ids) {
        List<String> texts = new ArrayList<>();
        // The layout must be a ViewGroup; any other view fails with ClassCastException.
        for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
            for (int id : ids) {
                texts.add(shown(((ViewGroup) layout).getChildAt(i), id));
            }
        }
        return texts;
    }
}
