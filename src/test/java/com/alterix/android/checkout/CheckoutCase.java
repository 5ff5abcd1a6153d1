package com.alterix.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The shopper's way into the cart and checkout, shared by the cart and payment tests. */
abstract class CheckoutCase extends ShopRobolectricCase {

    /** Philips 9 W LED Bulb (Pack of 4), Rs. 399, plenty in stock. */
    static final String BULB_TSIN = "TSN1011";
    /**
     * The product page is linked by BULB_TSIN, while cart lines use this id.
     */
    static final int BULB = 1011;

    /**
     * These are set per test, by newShopper or by the test itself, and by the guest steps.
     */
    HomeActivity a;
    String email;

    /** A new email user with one delivery address (Kolkata, COD) and these cart lines (cart id, qty, ...). */
    void newShopper(int... lines) {
        // nanoTime keeps emails distinct, since the store is shared across tests.
        email = "shopper-" + System.nanoTime() + "@shop.example";
        Store.addUser(email, "secret1", "Asha", "Rao");
        Store.addAddress(email, "Asha", "Rao", "4 Park Street", "Kolkata", "700001", "9830012345");
        // Lines come in pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < lines.length; i += 2) {
            Store.addToCart(email, lines[i], lines[i + 1]);
        }
    }

    /** As a guest: the bulb's page (deep link), Add to cart, the toolbar's cart. */
    void guestCartWithBulb() {
        a = launch(link("product/" + BULB_TSIN));
        tap(a, "Add to cart");
        shadowOf(a).clickMenuItem(R.id.action_cart);
        idle();
    }

    /** Guest cart, Place Order, sign in as the shopper: back in the (merged) cart, signed in. */
    void signedInCart() {
        guestCartWithBulb();
        tap(a, "Place Order");
        signIn(a, email, "secret1");
        // The tag shows that sign-in returned to the cart, not to another screen.
        assertEquals("CartFragment", top(a).getTag());
    }

    /** Signed in, from the cart to checkout; picks the payment method and places the order. */
    void placeOrder(String paymentLabel) {
        signedInCart();
        tap(a, "Place Order");
        tap(a, paymentLabel);
        tap(a, "Place Order");
    }

    /** Text of a view in the cart's last rows (coupon bar, price details), scrolled into view. */
    String cartEnd(int id) {
        // The cart's list is looked up by the design library's scrollable id. Its last rows hold
        // the coupon bar and price details.
        RecyclerView list = (RecyclerView) a.findViewById(android.support.design.R.id.scrollable);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list row (RecyclerView child) showing that text. */
    View row(String text) {
        View v = text(a, text);
        // Text outside any list climbs to the window root, where the cast fails.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Picks an entry of a cart line's quantity spinner by touch, as a user does. */
    void pickQuantity(String product, int index) {
        Spinner qty = (Spinner) row(product).findViewById(R.id.sp_product_qt);
        // The ACTION_DOWN at (1,1) comes first so the selection follows a touch, as a user's does;
        // only a down event is sent.
        long t = SystemClock.uptimeMillis();
        qty.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        qty.setSelection(index);
        idle();
    }

    Records.Order lastOrder() {
        List<Records.Order> orders = Store.orders();
        // Searches newest first and only this shopper's orders, since other tests share the store.
        // Returns null if there are none.
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).email.equals(email)) {
                return orders.get(i);
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
