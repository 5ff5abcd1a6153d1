/*
 * Tests two forms reached from My Account: My Profile and Change Password. Each test signs a fresh
 * store user in, fills the form, and checks field errors and snackbars on screen. It also checks
 * the stored user record, which stays unchanged on refusal and changes on success. Both successful
 * saves return to My Account.
 */
package com.alterix.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.user.ChangePassworgFragment;
import com.alterix.android.ui.fragment.user.MyAccountFragment;
import com.alterix.android.ui.fragment.user.MyProfileFragment;
import com.alterix.storeserver.Store;

import org.junit.Test;

public class ProfileTest extends ShopRobolectricCase {

    /** My Account → My Profile: the profile loads (email fixed, phone hidden); a new name is saved. */
    @Test
    public void editsTheProfile() {
        Store.addUser("profile@store.example", "secret12", "Pia", "Profile");
        HomeActivity activity = launch(null);
        signIn(activity, "profile@store.example", "secret12");
        tap(activity, "My Profile");
        assertTrue(top(activity) instanceof MyProfileFragment);
        View form = top(activity).getView();
        assertEquals("Pia", shown(form, R.id.ed_first_name));
        assertEquals("profile@store.example", shown(form, R.id.ed_email));
        assertFalse(form.findViewById(R.id.ed_email).isEnabled());
        // The email is shown but cannot be edited, and the phone field is hidden.
        assertFalse(form.findViewById(R.id.ed_phone).isShown());

        // A name of only spaces counts as empty.
        Screens.type(form, R.id.ed_first_name, "   ");
        Screens.click(form, R.id.btn_save);
        assertEquals("First name is required", Screens.error(form, R.id.ed_first_name));
        // The refused save leaves the stored first name as it was.
        assertEquals("Pia", Store.user("profile@store.example").firstname);

        Screens.type(form, R.id.ed_first_name, "Pina");
        Screens.type(form, R.id.ed_last_name, "Profiled");
        Screens.click(form, R.id.btn_save);
        assertEquals("Your profile has been updated.", snackbar(activity));
        assertEquals("Pina Profiled", Store.user("profile@store.example").firstname + " " + Store.user("profile@store.example").lastname);
        assertTrue(top(activity) instanceof MyAccountFragment);
    }

    /** The Change Password button of My Account (email users) changes the password on the server. */
    @Test
    public void changesThePassword() {
        Store.addUser("password@store.example", "secret12", "Pat", "Password");
        HomeActivity activity = launch(null);
        signIn(activity, "password@store.example", "secret12");
        tap(activity, "Change Password");
        assertTrue(top(activity) instanceof ChangePassworgFragment);
        View form = top(activity).getView();

        change(form, "", "newpass1", "newpass1");
        // The checks run in order: empty current password first, then the new password's length
        // ("abc" is 3 of the 6 characters needed), then the match.
        assertEquals("This field cannot be empty", Screens.error(form, R.id.et_old_password));
        change(form, "secret12", "abc", "abc");
        assertEquals("Password must be at least 6 characters", Screens.error(form, R.id.et_new_password));
        change(form, "secret12", "newpass1", "newpass2");
        assertEquals("Passwords do not match", Screens.error(form, R.id.et_confirm_password));
        // A wrong current password passes the form and is refused by the server, leaving
        // "secret12" stored.
        change(form, "secret99", "newpass1", "newpass1");
        assertEquals("Your current password is not correct", snackbar(activity));
        assertEquals("secret12", Store.user("password@store.example").password);

        change(form, "secret12", "newpass1", "newpass1");
        assertEquals("newpass1", Store.user("password@store.example").password);
        assertEquals("Your password has been changed", snackbar(activity));
        assertTrue(top(activity) instanceof MyAccountFragment);
    }

    /**
     * Types all three fields every time, so each call replaces what the last call left.
     */
    private static void change(View form, String old, String fresh, String confirm) {
        Screens.type(form, R.id.et_old_password, old);
        Screens.type(form, R.id.et_new_password, fresh);
        Screens.type(form, R.id.et_confirm_password, confirm);
        Screens.click(form, R.id.btn_change_password);
    }
}
