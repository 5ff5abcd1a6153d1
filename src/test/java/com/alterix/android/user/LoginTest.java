/*
 * Tests signing in from the login screen. In the first test, the user's store cart already has
 * product 1004. A guest adds 1001 to the cart and taps the wish-list heart, which leads to
 * sign-in. After that, the store cart holds both lines, the badge shows 2, the product is wished
 * for, and the product page is back. The second test steps through the form's email and password
 * checks and the server's refusal of a wrong password.
 */
package com.alterix.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;

public class LoginTest extends ShopRobolectricCase {

    /** A guest with a cart wishes for a product, signs in, and is back on the product. */
    @Test
    public void signInMergesTheGuestCartAndReturnsToTheProduct() {
        Records.User u = Store.addUser("login-merge@store.example", "secret12", "Lena", "Login");
        synchronized (Store.get()) {
            // The user's server-side cart already has one unit of 1004 before the guest session
            // starts.
            Store.get().userCart(u, true).lines.put(1004, 1); // left in the cart on an earlier visit
        }
        HomeActivity activity = launch(null);
        tap(activity, "Bosch GSB 500 W Impact Drill");
        // As a guest, this adds the drill (product 1001) to the local cart.
        tap(activity, "Add to cart");
        activity.findViewById(R.id.btn_add_to_wishlist).performClick();
        idle();
        // Confirms the dialog that the guest's heart tap opens, which leads to the login screen.
        Screens.answer(Screens.YES);
        signIn(activity, "login-merge@store.example", "secret12");

        assertEquals("login-merge@store.example", DataStore.getUser(activity).getEmail());
        // Compares the map's string form, so order counts: the stored 1004 line comes before the
        // guest's 1001.
        assertEquals("{1004=1, 1001=1}", Store.cartOf("login-merge@store.example").toString());
        TextView badge = (TextView) activity.findViewById(R.id.tv_cart_badge);
        // Two lines of one unit each give a badge of 2.
        assertEquals("2", badge.getText().toString());
        assertTrue(top(activity) instanceof ProductDetailFragment);
        assertTrue(Store.get().wishList(u, false).productIds.contains(1001));
    }

    @Test
    public void refusesAMalformedEmailAndAWrongPassword() {
        Store.addUser("login-refused@store.example", "secret12", "Rita", "Refused");
        HomeActivity activity = launch(null);
        drawer(activity, "Login / Sign Up");
        View signin = Screens.tab(activity, 0);

        // The form refuses this email itself, before any password check.
        Screens.type(signin, R.id.et_email, "rita@store");
        Screens.click(signin, R.id.btn_sign_in);
        assertEquals("Please enter a valid email address.", Screens.error(signin, R.id.et_email));
        Screens.type(signin, R.id.et_email, "login-refused@store.example");
        Screens.click(signin, R.id.btn_sign_in);
        // Once the email is valid, the empty password is the next error.
        assertEquals("Please enter a password.", Screens.error(signin, R.id.et_password));

        Screens.type(signin, R.id.et_password, "wrong123");
        Screens.click(signin, R.id.btn_sign_in);
        // A wrong password is refused by the server as a snackbar; no user is stored, and the
        // login screen stays.
        assertEquals("Invalid email or password", snackbar(activity));
        assertNull(DataStore.getUser(activity));
        assertTrue(top(activity) instanceof LoginFragment);
    }
}
