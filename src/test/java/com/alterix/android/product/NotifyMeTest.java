/*
 * Robolectric tests of the notify-me form on the product page. For an out-of-stock product or
 * size, the form in the title row replaces the add-to-cart footer. Submitting fills name, mobile
 * and email, taps submit and returns the snackbar text, and the test compares the store's request
 * list with what was sent. A stocked size hides the form again.
 */
package com.alterix.android.product;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.alterix.android.product.Shop.*;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;

import java.util.List;

/** Notify me: an out-of-stock article takes the shopper's name, mobile and email. */
public class NotifyMeTest extends ShopRobolectricCase {

    /** The notify-me form (in the title row) is shown and the add-to-cart footer hidden, or the other way round. */
    static void formShown(HomeActivity a, RecyclerView rv, boolean shown) {
        // The form and the footer are exclusive: when the form is shown the footer is GONE, and
        // when hidden the footer is VISIBLE.
        assertEquals(shown ? View.GONE : View.VISIBLE, view(a, R.id.ll_pdp_footer).getVisibility());
        // The form is hidden by a zero height on the title row's root layout rather than by
        // visibility, so the height is what is checked.
        assertEquals(shown ? WRAP_CONTENT : 0, row(rv, 1).findViewById(R.id.rootLayout).getLayoutParams().height);
    }

    /**
     * The name is fixed, and only the mobile and the email vary. The snackbar text is the outcome,
     * whether a confirmation or a refusal.
     */
    static String submit(HomeActivity a, RecyclerView rv, String mobile, String email) {
        View title = row(rv, 1);
        ((EditText) title.findViewById(R.id.edName)).setText("Nita Notify");
        ((EditText) title.findViewById(R.id.edMobile)).setText(mobile);
        ((EditText) title.findViewById(R.id.edEmail)).setText(email);
        title.findViewById(R.id.tvSubmit).performClick();
        idle();
        return snackbar(a);
    }

    @Test
    public void outOfStockProductTakesANotifyMeRequest() {
        // The link opens product TSN1003 directly, which is out of stock, so the form shows with
        // no size to choose.
        HomeActivity a = launch(link("product/TSN1003"));
        RecyclerView rv = view(a, R.id.rv_product_detail);
        formShown(a, rv, true);
        assertEquals("We will let you know at nita@store.example when Makita 720 W Angle Grinder is back in stock",
                submit(a, rv, "9876543210", "nita@store.example"));
        // The request just sent is the last one in the store's list.
        List<Records.NotifyRequest> sent = Store.notifyRequests();
        Records.NotifyRequest last = sent.get(sent.size() - 1);
        assertEquals(1003, last.productId);
        assertEquals("9876543210", last.mobile);
        assertEquals("nita@store.example", last.email);
    }

    /** A size out of stock shows the form; a mobile of other than ten digits, then a bad email, are refused. */
    @Test
    public void mobileAndEmailAreCheckedBeforeSending() {
        HomeActivity a = launch(link("product/TSN1013"));
        RecyclerView rv = view(a, R.id.rv_product_detail);
        // Row 4 holds the options; size "M" is out of stock, so choosing it brings up the form.
        choose(rv, 4, "M");
        formShown(a, rv, true);
        int before = Store.notifyRequests().size();
        assertEquals("Please enter a valid 10-digit mobile number", submit(a, rv, "98765", "nita@store.example"));
        assertEquals("Please enter a valid email address", submit(a, rv, "9876543210", "nita@store"));
        // The count is unchanged, so neither refused submission reached the store.
        assertEquals(before, Store.notifyRequests().size());

        // Size "L" is in stock, so choosing it hides the form and brings the footer back.
        choose(rv, 4, "L");
        formShown(a, rv, false);
    }
}
