package com.alterix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.MobileDealViewFragment;
import com.alterix.android.ui.fragment.home.TopSellerViewFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;

import org.junit.Test;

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
}
