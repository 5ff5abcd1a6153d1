package com.alterix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.MobileDealViewFragment;
import com.alterix.android.ui.fragment.home.TopSellerViewFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.storeserver.Catalog;
import com.alterix.storeserver.Store;
import com.alterix.storeserver.StoreServer;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** "View all" of a deal strip and of best sellers. */
public class DealListsTest extends ShopRobolectricCase {

    @Test
    public void viewAllOfADealPagesThroughItInListGridAndPhoto() {
        HomeActivity a = launch(null);
        // The strip in row 4 is the "Safety First" deal.
        row(view(a, R.id.scrollable), 4).findViewById(R.id.tv_title_right).performClick();
        idle();
        assertTrue(top(a) instanceof MobileDealViewFragment);
        text(a, "Safety First");
        RecyclerView rv = view(a, R.id.productRecyclerView);
        // Scrolling to the last row fetches page 2. Page 1 holds 6 products and page 2 adds the
        // 7th.
        rv.scrollToPosition(6);
        idle();
        assertEquals(7, rv.getAdapter().getItemCount());
        text(a, "7 items");

        View mode = view(a, R.id.btn_modeswitch);
        // Two clicks go from list to grid with 2 spans, then to photo with one per row.
        mode.performClick();
        idle();
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        mode.performClick();
        idle();
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // The layout changed with the mode, so the list is scrolled again before the last product
        // is tapped.
        rv.scrollToPosition(6);
        idle();
        tap(a, "HP 680 Black Ink Cartridge");
        assertTrue(top(a) instanceof ProductDetailFragment);
        text(a, "HP 680 Black Ink Cartridge");
    }

    @Test
    public void viewAllOfBestSellersListsThem() {
        HomeActivity a = launch(null);
        row(view(a, R.id.scrollable), 5).findViewById(R.id.tv_title_right).performClick();
        idle();
        assertTrue(top(a) instanceof TopSellerViewFragment);
        text(a, "Top Sellers");
        text(a, "8 results found");
        assertEquals(8, ((RecyclerView) view(a, R.id.scroll)).getAdapter().getItemCount());
    }

    /** Scrolls the list row by row to the product and gives the discount its row shows. */
    static String discountOf(RecyclerView rv, String product, int discountId) {
        // row(rv, i) scrolls each row into view, so recycled rows are checked with what they show
        // at that moment.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (find(row, product) != null) {
                return shown(row, discountId);
            }
        }
        // Fails when no row shows the product.
        throw new AssertionError("no row shows " + product);
    }

    /** A product sold at its MSRP shows no discount, also on a row that showed another product's before. */
    @Test
    public void aProductWithoutDiscountShowsNoneInADealAndInBestSellers() {
        Catalog catalog = Store.get().catalog;
        List<Integer> deal = catalog.deals.get("mobile-deals-2").products;
        List<Integer> dealBefore = new ArrayList<>(deal);
        int topSellersBefore = catalog.top_sellers_count;
        // Both lists get long enough for their rows to be used again as the user scrolls; the
        // Makita grinder, sold at its MSRP, comes late in both.
        synchronized (Store.get()) {
            deal.clear();
            // These are 12 products with the grinder, 1003, last.
            deal.addAll(Arrays.asList(1001, 1002, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012, 1003));
            catalog.top_sellers_count = 20;
        }
        try {
            HomeActivity a = launch(null);
            row(view(a, R.id.scrollable), 2).findViewById(R.id.tv_title_right).performClick();
            idle();
            assertTrue(top(a) instanceof MobileDealViewFragment);
            // An empty string means the row shows no discount text.
            assertEquals("", discountOf((RecyclerView) view(a, R.id.productRecyclerView), "Makita 720 W Angle Grinder", R.id.tvProductDiscount));

            a.onBackPressed();
            idle();
            row(view(a, R.id.scrollable), 5).findViewById(R.id.tv_title_right).performClick();
            idle();
            assertTrue(top(a) instanceof TopSellerViewFragment);
            assertEquals("", discountOf((RecyclerView) view(a, R.id.scroll), "Makita 720 W Angle Grinder", R.id.plp_productsave_textview));
        } finally {
            // The catalog is shared with later tests, so the deal and the count are restored under
            // the store's lock.
            synchronized (Store.get()) {
                deal.clear();
                deal.addAll(dealBefore);
                catalog.top_sellers_count = topSellersBefore;
            }
        }
    }

    /** A product opened while the deal's next page is on its way: back on the deal, that page loads. */
    @Test
    public void aDealPageCutOffByOpeningAProductLoadsOnReturn() throws Exception {
        HomeActivity a = launch(null);
        View viewAll = row(view(a, R.id.scrollable), 4).findViewById(R.id.tv_title_right);
        // While the test holds the store, its answers wait: page 2, asked for as page 1 is laid
        // out, is still on its way when the product opens.
        synchronized (Store.get()) {
            viewAll.performClick();
            // Some 400 ms of looper time, with real sleeps between, lets the screen and page 1
            // settle while page 2 stays held.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            assertTrue(top(a) instanceof MobileDealViewFragment);
            // Only page 1's 6 products are here; page 2 is still held.
            assertEquals(6, ((RecyclerView) view(a, R.id.productRecyclerView)).getAdapter().getItemCount());
            View card = text(a, "Karam Safety Helmet");
            // The title text itself is not clickable, so the test climbs to the card that takes
            // the click.
            while (!card.isClickable()) {
                card = (View) card.getParent();
            }
            card.performClick();
            // Only a short idle runs here, because the store is still held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue(top(a) instanceof ProductDetailFragment);
        }
        // With the store released, page 2's answer can arrive.
        idle();
        a.onBackPressed();
        idle();
        assertTrue(top(a) instanceof MobileDealViewFragment);
        // Back on the deal, page 2 has loaded: 6 + 1 = 7.
        assertEquals(7, ((RecyclerView) view(a, R.id.productRecyclerView)).getAdapter().getItemCount());
    }

    /** A deal page the store does not answer shows the network error with Retry; Retry loads it. */
    @Test
    public void aDealPageThatFailsShowsRetryWhichLoadsIt() {
        HomeActivity a = launch(null);
        View viewAll = row(view(a, R.id.scrollable), 4).findViewById(R.id.tv_title_right);
        // While this is false, the store answers no request. The finally block turns answers back
        // on for later tests.
        StoreServer.answering = false;
        try {
            viewAll.performClick();
            idle();
            assertEquals(a.getString(R.string.no_internet_dg_msg), snackbar(a));
        } finally {
            StoreServer.answering = true;
        }
        RecyclerView rv = view(a, R.id.productRecyclerView);
        // Page 1's 6 products stay shown, and the failed page is the one Retry fetches.
        assertEquals(6, rv.getAdapter().getItemCount());
        tap(a, "Retry");
        assertEquals(7, rv.getAdapter().getItemCount());
    }
}
