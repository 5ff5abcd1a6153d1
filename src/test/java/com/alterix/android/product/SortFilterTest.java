package com.alterix.android.product;

import static com.alterix.android.product.Shop.*;
import static org.junit.Assert.*;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.product.ProductListFilterFragment;
import com.alterix.android.ui.fragment.product.ProductListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Sorting with the server's options; filtering by option, category and price facets. */
public class SortFilterTest extends ShopRobolectricCase {

    /**
     * Apply closes the filter screen only after a delay; 900 ms covers that before the list is
     * read.
     */
    static void apply(HomeActivity a) {
        click(top(a).getView(), "Apply");
        later(900);
    }

    @Test
    public void sortAndBrandFilterReorderAndNarrowTheList() {
        HomeActivity a = launch(link("productlist/20"));
        // The server's default order for this list.
        assertEquals(Arrays.asList("Philips 9 W LED Bulb (Pack of 4)", "Havells 1.5 sq mm Wire 90 m",
                "Anchor Roma 6 A Switch (Pack of 10)", "Polycab 2.5 sq mm Wire 90 m", "Syska 20 W LED Batten"), names(a));

        tap(a, "Sort");
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The option is checked before it is clicked, so a changed option order fails here rather
        // than at the list.
        assertEquals("Price: Low to High", options.getAdapter().getItem(1));
        options.performItemClick(null, 1, 1);
        idle();
        text(a, "Price: Low to High");
        // Ascending by price.
        assertEquals(Arrays.asList("Anchor Roma 6 A Switch (Pack of 10)", "Philips 9 W LED Bulb (Pack of 4)",
                "Syska 20 W LED Batten", "Havells 1.5 sq mm Wire 90 m", "Polycab 2.5 sq mm Wire 90 m"), names(a));

        tap(a, "Filter");
        assertTrue(top(a) instanceof ProductListFilterFragment);
        click(top(a).getView(), "Brand");
        // Two brands under one facet widen each other: the result holds both, and nothing else.
        click(top(a).getView(), "Syska");
        click(top(a).getView(), "Philips");
        apply(a);
        assertEquals(Arrays.asList("Philips 9 W LED Bulb (Pack of 4)", "Syska 20 W LED Batten"), names(a));
        assertEquals(View.VISIBLE, view(a, R.id.tv_filterselected).getVisibility());

        tap(a, "Filter");
        // Clear All followed by back, with no Apply, still brings back all five products. The
        // marker becomes INVISIBLE, not GONE.
        click(top(a).getView(), "Clear All");
        a.onBackPressed();
        idle();
        assertEquals(5, names(a).size());
        assertEquals(View.INVISIBLE, view(a, R.id.tv_filterselected).getVisibility());
    }

    /** The price range (typed), the category spinner, and a search's category options (leaf under parent). */
    @Test
    public void priceRangeCategorySpinnerAndCategoryOptionFilter() {
        // Runs in its own app start, so the search below begins with no filter carried over.
        withApp(link("productlist/20"), a -> {
            tap(a, "Filter");
            click(top(a).getView(), "Price");
            ((EditText) view(a, R.id.startRangeText)).setText("300");
            ((EditText) view(a, R.id.endRangeText)).setText("400");
            // From 300 to 400 only two products are left.
            apply(a);
            assertEquals(Arrays.asList("Philips 9 W LED Bulb (Pack of 4)", "Anchor Roma 6 A Switch (Pack of 10)"), names(a));

            Spinner spinner = view(a, R.id.spn_catSpinner);
            spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            for (int i = 0; i < spinner.getCount(); i++) {
                // Picked by its label, which carries a count, so the spinner's order can change.
                if ("Lighting (2)".equals(spinner.getItemAtPosition(i))) {
                    spinner.setSelection(i);
                }
            }
            idle();
            // Syska was outside 300–400 and is back: picking a category does not keep the typed
            // price range.
            assertEquals(Arrays.asList("Philips 9 W LED Bulb (Pack of 4)", "Syska 20 W LED Batten"), names(a));
            assertEquals("Lighting (2)", spinner.getSelectedItem());
        });

        HomeActivity a = launch(null);
        search(a, "stanley", true);
        tap(a, "Filter");
        // The parent header is tapped first to open it; only then is the leaf under it shown.
        click(top(a).getView(), "Tools & Hardware");
        click(top(a).getView(), "Measuring Tools");
        apply(a);
        assertEquals(Arrays.asList("Stanley 5 m Measuring Tape"), names(a));
    }

    /** Back pressed while the applied filter screen waits to close leaves the filtered list on screen. */
    @Test
    public void backRightAfterApplyShowsTheFilteredList() {
        HomeActivity a = launch(link("productlist/20"));
        tap(a, "Filter");
        click(top(a).getView(), "Brand");
        click(top(a).getView(), "Syska");
        click(top(a).getView(), "Philips");
        click(top(a).getView(), "Apply");
        // Back is pressed inside the 900 ms wait after Apply. The filtered list must still win.
        a.onBackPressed();
        later(900);
        assertTrue(top(a) instanceof ProductListFragment);
        assertEquals(Arrays.asList("Philips 9 W LED Bulb (Pack of 4)", "Syska 20 W LED Batten"), names(a));
    }

    /** The list, back from a product, shows the counts of a filtered result in its category spinner. */
    @Test
    public void categorySpinnerFollowsAFilterAfterAProductWasOpened() {
        HomeActivity a = launch(link("productlist/20"));
        Spinner spinner = view(a, R.id.spn_catSpinner);
        // The count before any filter: five products.
        assertEquals("Electricals (5)", spinner.getItemAtPosition(0));
        tap(a, "Havells 1.5 sq mm Wire 90 m");
        assertTrue(top(a) instanceof ProductDetailFragment);
        a.onBackPressed();
        idle();

        tap(a, "Filter");
        click(top(a).getView(), "Brand");
        click(top(a).getView(), "Syska");
        click(top(a).getView(), "Philips");
        apply(a);
        assertEquals(Arrays.asList("Philips 9 W LED Bulb (Pack of 4)", "Syska 20 W LED Batten"), names(a));
        // Looked up again, because the spinner held from before may not be the one shown now.
        spinner = view(a, R.id.spn_catSpinner);
        // The count follows the filter: 5 before it, 2 after it.
        assertEquals("Electricals (2)", spinner.getItemAtPosition(0));
    }

    /** A tapped category shows its tick, and a category option below opened headers filters by itself. */
    @Test
    public void tappedCategoryShowsItsTickAndAnOptionBelowOpenedHeadersFiltersByItself() {
        withApp(link("productlist/20"), a -> {
            tap(a, "Filter");
            click(top(a).getView(), "Lighting");
            // The tick sits in the row around the label, not in the label.
            View lighting = (View) find(top(a).getView(), "Lighting").getParent();
            assertEquals(View.VISIBLE, lighting.findViewById(R.id.iv_checked).getVisibility());
            apply(a);
            assertEquals(Arrays.asList("Philips 9 W LED Bulb (Pack of 4)", "Syska 20 W LED Batten"), names(a));
            assertEquals("Lighting (2)", ((Spinner) view(a, R.id.spn_catSpinner)).getSelectedItem());
        });

        HomeActivity a = launch(null);
        search(a, "black", true);
        tap(a, "Filter");
        // Three headers are opened first, so the option sits below them. It must still filter on
        // its own.
        click(top(a).getView(), "Office Supplies");
        click(top(a).getView(), "Electricals");
        click(top(a).getView(), "Tools & Hardware");
        click(top(a).getView(), "Printers & Ink");
        apply(a);
        assertEquals(Arrays.asList("HP 680 Black Ink Cartridge", "Canon PIXMA G2010 Ink Tank Printer"), names(a));
    }

    /** A checked option is still shown checked when the list is scrolled away and back. */
    @Test
    public void aCheckedOptionStaysCheckedWhenScrolledBackIntoView() {
        HomeActivity a = launch(null);
        search(a, "a", true);
        tap(a, "Filter");
        click(top(a).getView(), "Brand");
        click(top(a).getView(), "Bosch");
        RecyclerView options = view(a, R.id.rv_child_filters);
        // One list height down and back again rebinds row 0 from a recycled view, so the tick must
        // come from kept state.
        options.scrollBy(0, options.getHeight());
        idle();
        options.scrollBy(0, -options.getHeight());
        idle();
        assertTrue(((CheckBox) row(options, 0).findViewById(R.id.wishlist_checkbox)).isChecked());
    }
}
