package com.alterix.android.home;

import static com.alterix.android.home.HomeScreenTest.row;
import static com.alterix.android.home.HomeScreenTest.top;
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

    static RecyclerView list(HomeActivity a, int id) {
        return (RecyclerView) top(a).getView().findViewById(id);
    }

    @Test
    public void viewAllOfADealPagesThroughItInListGridAndPhoto() {
        HomeActivity a = launch(null);
        row(a, 4).findViewById(R.id.tv_title_right).performClick();
        idle();
        assertTrue(top(a) instanceof MobileDealViewFragment);
        text(a, "Safety First");
        RecyclerView rv = list(a, R.id.productRecyclerView);
        rv.scrollToPosition(6);
        idle();
        assertEquals(7, rv.getAdapter().getItemCount());
        text(a, "7 items");

        View mode = top(a).getView().findViewById(R.id.btn_modeswitch);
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
        row(a, 5).findViewById(R.id.tv_title_right).performClick();
        idle();
        assertTrue(top(a) instanceof TopSellerViewFragment);
        text(a, "Top Sellers");
        text(a, "8 results found");
        assertEquals(8, list(a, R.id.scroll).getAdapter().getItemCount());
    }
}
