package com.alterix.android.product;

import static com.alterix.android.product.Shop.*;
import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The next page of a list loads as the user scrolls, until every product is shown, again after a new sort. */
public class PagingTest extends ShopRobolectricCase {

    @Test
    public void scrollingLoadsTheNextPageUntilAllProductsAreShown() {
        HomeActivity a = launch(link("productlist/10"));
        text(a, "Tools & Hardware (7)");
        RecyclerView rv = view(a, R.id.scrollable);
        // Page 1 holds six cards; laying them out reaches the list's end, which loads page 2.
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("Bosch GLM 40 Laser Distance Meter", shown(row(rv, 6), R.id.tv_product_name));

        // Showing the first and last rows again loads nothing more once all seven are in.
        row(rv, 0);
        row(rv, 6);
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, view(a, R.id.include).getVisibility());

        // A new sort starts the list over from page 1, and it pages to the end again.
        tap(a, "Sort");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        text(a, "Price: Low to High");
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("Bosch GLM 40 Laser Distance Meter", shown(row(rv, 6), R.id.tv_product_name));
    }
}
