/*
 * Robolectric tests of the product page, reached from a drawer category, a search suggestion or a
 * linked product. The page is a RecyclerView of rows: 0 images, 1 name and price, 3 pincode and
 * seller, 4 options or tier prices, 5 quantity, 6 and 7 lists of related products. Each test
 * drives options, quantity, pincode or seller, and checks the prices in row 1 and the footer
 * total. The addToCart and checkPincode helpers tap the page's controls and then let the main
 * looper settle.
 */
package com.alterix.android.product;

import static com.alterix.android.product.Shop.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.CartFragment;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The product page: images, price, variations, quantity, pincode, rows below, cart, recently viewed. */
public class ProductDetailTest extends ShopRobolectricCase {

    /**
     * Taps the footer's add-to-cart control and waits for the result, which may be a toast or a
     * cart change.
     */
    static void addToCart(HomeActivity a) {
        view(a, R.id.addToCartLL).performClick();
        idle();
    }

    @Test
    public void listCardOpensTheDetailWhereTheChosenVariationAndQuantityGoToTheCart() {
        HomeActivity a = launch(null);
        drawer(a, "Apparel & Safety", "T-Shirts");
        tap(a, "Alterix Crew Neck Work T-Shirt");
        assertTrue(top(a) instanceof ProductDetailFragment);
        RecyclerView rv = view(a, R.id.rv_product_detail);
        assertEquals(2, ((ViewPager) row(rv, 0).findViewById(R.id.pdp_cover_pager)).getAdapter().getCount());
        assertEquals("Alterix Crew Neck Work T-Shirt", shown(row(rv, 1), R.id.pdp_name));
        assertEquals("Rs. 399", shown(row(rv, 1), R.id.final_price));

        row(rv, 3);
        addToCart(a);
        // With no size chosen, adding is refused by a toast.
        assertEquals("Please select all options before adding to cart", ShadowToast.getTextOfLatestToast());
        // XL has its own price: 429 against the base 399, with 649 struck off.
        choose(rv, 4, "XL");
        assertEquals("Rs. 429", shown(row(rv, 1), R.id.final_price));
        assertEquals("Rs. 649", shown(row(rv, 1), R.id.strikedOffPrice));
        assertEquals("Rs. 429", footer(a));
        // The plus button raises the quantity from 1 to 2, so the footer shows 2 × 429 = 858.
        row(rv, 5).findViewById(R.id.btn_plus).performClick();
        idle();
        assertEquals("Rs. 858", footer(a));

        row(rv, 3);
        // Buy goes straight to the cart screen, which lists the product.
        view(a, R.id.buyButton).performClick();
        idle();
        assertTrue(top(a) instanceof CartFragment);
        text(a, "Alterix Crew Neck Work T-Shirt");

        // Backs out of every screen until home shows, where row 7 of the home list shows the
        // product just viewed.
        while (!(top(a) instanceof HomeFragment)) {
            a.onBackPressed();
            idle();
        }
        assertEquals("Alterix Crew Neck Work T-Shirt", shown(row((RecyclerView) view(a, R.id.scrollable), 7), R.id.product_title_tv));
    }

    /** From a search suggestion: tier prices; a pincode reloads the page; a signed-in cart; rows below. */
    @Test
    public void suggestionOpensTheDetailWithTierPricesPincodeCheckAndRowsBelow() {
        // Registers a new user; the sign-in below uses the password "pass1234".
        Records.User u = newUser("Tia", "Tester");
        HomeActivity a = launch(null);
        signIn(a, u.email, "pass1234");
        a.onBackPressed();
        idle();
        search(a, "helmet", false);
        tap(a, "Karam Safety Helmet");
        RecyclerView rv = view(a, R.id.rv_product_detail);
        assertEquals("Rs. 299", shown(row(rv, 1), R.id.final_price));
        // Tapping the "10 - 24" tier makes the footer 2790, which is 10 at 279 each. Typing 30
        // gives 7770, which is 30 at 259, a lower tier's price.
        click(row(rv, 4), "10 - 24");
        assertEquals("Rs. 2790", footer(a));
        EditText quantity = (EditText) row(rv, 5).findViewById(R.id.et_quantity);
        quantity.setText("30");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("Rs. 7770", footer(a));

        // Pincode 744101 is not serviceable, so adding to cart is refused with a toast naming it.
        checkPincode(rv, "744101");
        assertEquals("We can't deliver to this pincode", shown(row(rv, 3), R.id.serviceable));
        addToCart(a);
        assertEquals("This product cannot be delivered to pincode 744101", ShadowToast.getTextOfLatestToast());
        // Pincode 560001 is serviceable but has no cash on delivery, so the add succeeds. The
        // check reloads the page, so the cart holds offer 1016 at quantity 1, not the 30 typed
        // earlier.
        checkPincode(rv, "560001");
        assertEquals("Cash on delivery is not available for this pincode", shown(row(rv, 3), R.id.cod_available));
        addToCart(a);
        assertEquals(Integer.valueOf(1), Store.cartOf(u.email).get(1016));

        assertEquals("People Also Viewed", shown(row(rv, 6), R.id.similar_tv));
        assertNotNull(find(row(rv, 6), "Udyogi Cotton Gloves (Pack of 12)"));
        assertEquals("Top Sellers", shown(row(rv, 7), R.id.similar_tv));
        // Tapping a product in the Top Sellers row opens that product's own detail page.
        click(row(rv, 7), "Philips 9 W LED Bulb (Pack of 4)");
        assertEquals("Philips 9 W LED Bulb (Pack of 4)", shown(row((RecyclerView) view(a, R.id.rv_product_detail), 1), R.id.pdp_name));
    }

    /** A drag across the sizes chooses none and a tap chooses one with one refresh; a cleared quantity steps from the last. */
    @Test
    public void sizesAreChosenByATapOnlyAndAClearedQuantityStepsFromTheLast() {
        HomeActivity a = launch(null);
        drawer(a, "Apparel & Safety", "T-Shirts");
        tap(a, "Alterix Crew Neck Work T-Shirt");
        RecyclerView rv = view(a, R.id.rv_product_detail);
        View xl = find(row(rv, 4), "XL");
        // A press, a 40-pixel move and a cancel form a drag, not a tap. After waiting, the price
        // is still the base 399, so no size was chosen.
        xl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        xl.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 40, 1, 0));
        xl.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_CANCEL, 40, 1, 0));
        later(500);
        assertEquals("Rs. 399", shown(row(rv, 1), R.id.final_price));

        // A one-element array lets the anonymous observer count the adapter's onChanged calls.
        final int[] refreshes = {0};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        choose(rv, 4, "XL");
        assertEquals("Rs. 429", shown(row(rv, 1), R.id.final_price));
        // One tap on XL causes exactly one full refresh.
        assertEquals(1, refreshes[0]);

        // The quantity goes to 2. After the field is cleared, plus gives 3 (3 × 429 = 1287), so it
        // steps from the last quantity rather than from empty.
        row(rv, 5).findViewById(R.id.btn_plus).performClick();
        idle();
        ((EditText) row(rv, 5).findViewById(R.id.et_quantity)).setText("");
        row(rv, 5).findViewById(R.id.btn_plus).performClick();
        idle();
        assertEquals("Rs. 1287", footer(a));
        ((EditText) row(rv, 5).findViewById(R.id.et_quantity)).setText("");
        // Cleared again, minus steps down from 3 to 2, giving 2 × 429 = 858.
        row(rv, 5).findViewById(R.id.btn_minus).performClick();
        idle();
        assertEquals("Rs. 858", footer(a));
    }

    /** Switching seller before a size is chosen keeps the size shown, at the other seller's price and tiers. */
    @Test
    public void switchingSellerBeforeChoosingASizeShowsThatSellersPriceAndTiers() {
        HomeActivity a = launch(null);
        drawer(a, "Apparel & Safety", "Safety Shoes");
        tap(a, "Allen Cooper Safety Shoes");
        RecyclerView rv = view(a, R.id.rv_product_detail);
        // The first seller offers a "5+" tier, which is gone after the switch below.
        assertNotNull(find(row(rv, 4), "5+"));
        // The seller switch button lives in the pincode row, so a pincode is checked first.
        checkPincode(rv, "110001");
        TextView seller = (TextView) row(rv, 3).findViewById(R.id.revert_seller_btn);
        assertEquals("Switch Seller", seller.getText().toString());
        seller.performClick();
        idle();
        // The other seller prices at 1459 with no tiers, and the button now offers to revert.
        assertEquals("Rs. 1459", shown(row(rv, 1), R.id.final_price));
        assertEquals("Rs. 1459", footer(a));
        assertEquals(0, ((RecyclerView) row(rv, 4).findViewById(R.id.pdpTierPriceRV)).getAdapter().getItemCount());
        assertEquals("Revert Price", shown(row(rv, 3), R.id.revert_seller_btn));
    }

    /**
     * Types the pincode into row 3 and taps its check control.
     */
    static void checkPincode(RecyclerView rv, String pincode) {
        ((EditText) row(rv, 3).findViewById(R.id.pdpPinEdit)).setText(pincode);
        row(rv, 3).findViewById(R.id.pdp_pin_check).performClick();
        idle();
    }
}
