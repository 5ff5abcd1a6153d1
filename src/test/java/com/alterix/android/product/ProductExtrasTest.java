/*
 * Robolectric test of the screens opened from a linked product page. Tapping the first cover image
 * opens the full-screen photo pager. The Product Details entry opens the specification screen, and
 * the Size Chart entry opens the size chart. After each screen the test checks the top fragment
 * and some of its texts, then returns to the detail page.
 */
package com.alterix.android.product;

import static com.alterix.android.product.Shop.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.product.PhotoViewPagerFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.product.ProductSpecificationFragment;
import com.alterix.android.ui.fragment.product.SizeChartFragment;

import org.junit.Test;

/** From the product page: its photos full screen, its specifications, its size chart. */
public class ProductExtrasTest extends ShopRobolectricCase {

    @Test
    public void photosSpecificationsAndSizeChartOpenFromTheDetail() {
        HomeActivity a = launch(link("product/TSN1013"));
        ViewPager images = (ViewPager) row((RecyclerView) view(a, R.id.rv_product_detail), 0).findViewById(R.id.pdp_cover_pager);
        // Tapping the first cover page opens full-screen photos, with the product's two images in
        // the pager.
        images.getChildAt(0).findViewById(R.id.pro_image).performClick();
        idle();
        assertTrue(top(a) instanceof PhotoViewPagerFragment);
        assertEquals(2, ((ViewPager) view(a, R.id.view_pager)).getAdapter().getCount());
        view(a, R.id.iv_close).performClick();
        idle();
        assertTrue(top(a) instanceof ProductDetailFragment);

        // Row 2 holds the Product Details entry, which opens the specification screen listing
        // colour and material.
        click(row((RecyclerView) view(a, R.id.rv_product_detail), 2), "Product Details");
        assertTrue(top(a) instanceof ProductSpecificationFragment);
        text(a, "Navy");
        text(a, "Cotton");
        // The specification screen shows attributes but not the product's SKU.
        assertTrue(texts(a, "TSN1013").isEmpty());
        a.onBackPressed();
        idle();

        // Row 4 holds the Size Chart entry, which opens a chart with chest measurements.
        click(row((RecyclerView) view(a, R.id.rv_product_detail), 4), "Size Chart");
        assertTrue(top(a) instanceof SizeChartFragment);
        text(a, "Chest (in)");
        text(a, "44");
    }
}
