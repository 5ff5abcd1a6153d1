/*
 * Robolectric tests of the product list. A drawer category opens the list, headed with its product
 * count. Each tap on the mode selector changes the layout (list, photo, then grid), and the first
 * card's view type and the grid's span count are checked after each. A category link or a search
 * with no products shows a "no result" view and an empty list.
 */
package com.alterix.android.product;

import static com.alterix.android.product.Shop.*;
import static org.junit.Assert.*;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.product.ProductListFragment;
import com.alterix.android.utility.HolderType;

import org.junit.Test;

import java.util.Arrays;

/** The product list: a category from the drawer, its views; no result for a category link or a keyword. */
public class ProductListTest extends ShopRobolectricCase {

    @Test
    public void drawerCategoryListsItsProductsWithCountInEachView() {
        HomeActivity a = launch(null);
        drawer(a, "Tools & Hardware", "Power Tools");
        assertTrue(top(a) instanceof ProductListFragment);
        text(a, "Power Tools (3)");
        assertEquals(Arrays.asList("Bosch GSB 500 W Impact Drill", "Black+Decker 18 V Cordless Drill",
                "Makita 720 W Angle Grinder"), names(a));

        RecyclerView rv = view(a, R.id.scrollable);
        // Each selector tap moves to the next layout: list and photo take one column and grid
        // takes two. After every change the first product is still shown.
        int[] views = {HolderType.VIEW_LIST_ITEM.ordinal(), HolderType.VIEW_PHOTO_VIEW.ordinal(), HolderType.VIEW_GRID_ITEM.ordinal()};
        int[] spans = {1, 1, 2};
        for (int i = 0; i < views.length; i++) {
            view(a, R.id.mode_selector).performClick();
            idle();
            assertEquals(views[i], rv.getAdapter().getItemViewType(0));
            assertEquals(spans[i], ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
            text(a, "Bosch GSB 500 W Impact Drill");
        }
    }

    /** A category or a keyword without products answers 204: the "no result" view. */
    @Test
    public void aCategoryOrKeywordWithoutProductsShowsTheNoResultView() {
        // Category 99 has no products, so the linked list shows its "no result" include.
        withApp(link("productlist/99"), linked -> assertEquals(View.VISIBLE, view(linked, R.id.include).getVisibility()));

        HomeActivity a = launch(null);
        search(a, "zebra", true);
        assertEquals(View.VISIBLE, view(a, R.id.no_result).getVisibility());
        text(a, "No results for your search");
        // The empty search also leaves the list with no items.
        assertEquals(0, ((RecyclerView) view(a, R.id.scrollable)).getAdapter().getItemCount());
    }
}
