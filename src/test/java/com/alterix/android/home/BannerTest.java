/*
 * Tests home banner taps. pager finds the auto-scrolling ViewPager in the first row of the home
 * list. A banner for one product opens its detail page. A banner for several products opens a list
 * of them, and tapping one of those opens its detail.
 */
package com.alterix.android.home;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.BannerViewFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;

import org.junit.Test;

/** A banner tap: one product opens its detail, several open the list of them. */
public class BannerTest extends ShopRobolectricCase {

    static ViewPager pager(HomeActivity a) {
        // The banner pager is looked up inside row 0 of the home's scrollable list, not by id on
        // the whole activity.
        return (ViewPager) row(view(a, R.id.scrollable), 0).findViewById(R.id.view_pager_auto);
    }

    @Test
    public void bannerOpensItsProductOrTheListOfItsProducts() {
        HomeActivity a = launch(null);
        pager(a).getChildAt(0).performClick();
        idle();
        assertTrue(top(a) instanceof ProductDetailFragment);
        text(a, "Bosch GSB 500 W Impact Drill");

        // Back returns to home so the second banner can be reached.
        a.onBackPressed();
        idle();
        // Jumps to the second page without the smooth scroll, then idles so its view is laid out
        // before the click.
        pager(a).setCurrentItem(1, false);
        idle();
        pager(a).getChildAt(1).performClick();
        idle();
        assertTrue(top(a) instanceof BannerViewFragment);
        text(a, "Deal of the Day");
        text(a, "3 products found");
        text(a, "Allen Cooper Safety Shoes");
        text(a, "Udyogi Cotton Gloves (Pack of 12)");
        // tap clicks by the shown text, so this opens the helmet from the banner's product list.
        tap(a, "Karam Safety Helmet");
        assertTrue(top(a) instanceof ProductDetailFragment);
        text(a, "Karam Safety Helmet");
    }
}
