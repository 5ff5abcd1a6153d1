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
import com.alterix.storeserver.Store;
import com.alterix.storeserver.StoreServer;

import org.junit.Test;

import java.time.Duration;

/** "View all" of a deal strip and of best sellers. */
public class DealListsTest extends ShopRobolectricCase {

    @Test
    public void viewAllOfADealPagesThroughItInListGridAndPhoto() {
        HomeActivity a = launch(null);
        row(view(a, R.id.scrollable), 4).findViewById(R.id.tv_title_right).performClick();
        idle();
        assertTrue(top(a) instanceof MobileDealViewFragment);
        text(a, "Safety First");
        RecyclerView rv = view(a, R.id.productRecyclerView);
        rv.scrollToPosition(6);
        idle();
        assertEquals(7, rv.getAdapter().getItemCount());
        text(a, "7 items");

        View mode = view(a, R.id.btn_modeswitch);
        mode.performClick();
        idle();
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        mode.performClick();
        idle();
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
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

    /** A product opened while the deal's next page is on its way: back on the deal, that page loads. */
    @Test
    public void aDealPageCutOffByOpeningAProductLoadsOnReturn() throws Exception {
        HomeActivity a = launch(null);
        View viewAll = row(view(a, R.id.scrollable), 4).findViewById(R.id.tv_title_right);
        // While the test holds the store, its answers wait: page 2, asked for as page 1 is laid
        // out, is still on its way when the product opens.
        synchronized (Store.get()) {
            viewAll.performClick();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            assertTrue(top(a) instanceof MobileDealViewFragment);
            assertEquals(6, ((RecyclerView) view(a, R.id.productRecyclerView)).getAdapter().getItemCount());
            View card = text(a, "Karam Safety Helmet");
            while (!card.isClickable()) {
                card = (View) card.getParent();
            }
            card.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue(top(a) instanceof ProductDetailFragment);
        }
        idle();
        a.onBackPressed();
        idle();
        assertTrue(top(a) instanceof MobileDealViewFragment);
        assertEquals(7, ((RecyclerView) view(a, R.id.productRecyclerView)).getAdapter().getItemCount());
    }

    /** A deal page the store does not answer shows the network error with Retry; Retry loads it. */
    @Test
    public void aDealPageThatFailsShowsRetryWhichLoadsIt() {
        HomeActivity a = launch(null);
        View viewAll = row(view(a, R.id.scrollable), 4).findViewById(R.id.tv_title_right);
        StoreServer.answering = false;
        try {
            viewAll.performClick();
            idle();
            assertEquals(a.getString(R.string.no_internet_dg_msg), snackbar(a));
        } finally {
            StoreServer.answering = true;
        }
        RecyclerView rv = view(a, R.id.productRecyclerView);
        assertEquals(6, rv.getAdapter().getItemCount());
        tap(a, "Retry");
        assertEquals(7, rv.getAdapter().getItemCount());
    }
}
