/*
 * Tests that a signed-in user's name in the drawer opens My Account, which shows the email and
 * five section rows. Logging out after a confirmation clears the stored user and changes the
 * session. It returns to home, where the drawer again offers Login / Sign Up.
 */
package com.alterix.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.user.MyAccountFragment;
import com.alterix.storeserver.Store;

import org.junit.Test;

public class MyAccountTest extends ShopRobolectricCase {

    /** Signed in, the drawer's name row opens My Account; Logout returns to a guest home. */
    @Test
    public void myAccountListsTheSectionsAndLogsOut() {
        Store.addUser("account@store.example", "secret12", "Mia", "Account");
        HomeActivity activity = launch(null);
        signIn(activity, "account@store.example", "secret12");
        // Back leaves the page sign-in ends on, so the drawer's name row is what reopens My
        // Account.
        activity.onBackPressed();
        idle();
        drawer(activity, "Mia Account");

        assertTrue(top(activity) instanceof MyAccountFragment);
        text(activity, "account@store.example");
        for (String row : new String[]{"My Profile", "My Orders", "My Wishlist", "My Addresses", "Change Password"}) {
            text(activity, row);
        }
        // Kept so the check below can prove that logout replaces the session.
        String session = DataStore.getSession(activity);
        tap(activity, "Logout");
        Screens.answer(Screens.YES);

        assertNull(DataStore.getUser(activity));
        assertNotEquals(session, DataStore.getSession(activity));
        assertTrue(top(activity) instanceof HomeFragment);
        drawer(activity, "Login / Sign Up");
        // Checked by simple class name, and must be the login screen.
        assertEquals("LoginFragment", top(activity).getClass().getSimpleName());
    }
}
