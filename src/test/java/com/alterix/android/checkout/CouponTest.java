/*
 * Tests applying and removing a cart coupon against the store server. The test opens a signed-in
 * cart with an extra product, tries a wrong code and a valid one, then removes the valid one.
 * After each step it checks the toast, the totals shown and the coupon saved on the server's cart.
 * applyCode fills the code field and clicks the button by its id.
 */
package com.alterix.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.storeserver.Store;

import org.junit.Test;

/** Coupons in the cart: the server's rules decide, its message is shown. */
public class CouponTest extends CheckoutCase {

    @Test
    public void wrongCodeShowsTheServerMessageAndAValidCodeIsAppliedAndRemoved() {
        newShopper(1004, 1);
        signedInCart();
        cartEnd(R.id.btnApplyCoupon);
        tap(a, "Apply Coupon");

        applyCode("bogus1");
        // The server's message shows the code in upper case, though "bogus1" was typed.
        assertEquals("The coupon code \"BOGUS1\" is not valid", toast());
        assertEquals(View.GONE, a.findViewById(R.id.llCouponDiscount).getVisibility());

        applyCode("save10");
        assertEquals("Coupon code \"SAVE10\" applied. You save Rs. 129", toast());
        // The total payable drops by the discount: Rs. 1298 − Rs. 129 = Rs. 1169.
        assertEquals("Rs. 1169", cartEnd(R.id.tvTotalPayable));
        TextView discount = (TextView) a.findViewById(R.id.llCouponDiscount).findViewById(R.id.tvDiscount);
        assertEquals("(Rs. 129)", discount.getText().toString());
        assertEquals("SAVE10", Store.get().userCart(Store.user(email), false).coupon);

        assertEquals("Remove", cartEnd(R.id.btnApplyCoupon));
        tap(a, "Remove");
        assertEquals("Apply", cartEnd(R.id.btnApplyCoupon));
        assertEquals("Rs. 1298", cartEnd(R.id.tvTotalPayable));
        assertEquals(View.GONE, a.findViewById(R.id.llCouponDiscount).getVisibility());
        // Removing the coupon clears it from the server's cart as well as from the screen.
        assertNull(Store.get().userCart(Store.user(email), false).coupon);
    }

    void applyCode(String code) {
        cartEnd(R.id.etCouponCode);
        ((EditText) a.findViewById(R.id.etCouponCode)).setText(code);
        // The button is clicked by id, not tapped by its text, because its label switches between
        // Apply and Remove.
        a.findViewById(R.id.btnApplyCoupon).performClick();
        idle();
    }
}
