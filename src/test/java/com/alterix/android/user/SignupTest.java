/*
 * Tests the Sign Up and Forgot Password screens against the store. The fill helper types all five
 * sign-up fields each time, and a click on the sign-up button then shows either a field error, a
 * snackbar or the account page. Registering stores the user and lands on My Account. The form's
 * checks run in a fixed order, and a taken email is refused by the store. When the store stops
 * answering, a retry later succeeds. Forgot Password carries over the typed email and records a
 * reset only for a known email.
 */
package com.alterix.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.more.TermsPolicyFragment;
import com.alterix.android.ui.fragment.user.MyAccountFragment;
import com.alterix.android.ui.fragment.user.login.ForgotPasswordFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.storeserver.Store;
import com.alterix.storeserver.StoreServer;

import org.junit.Test;

public class SignupTest extends ShopRobolectricCase {

    /** Sign Up tab: a new customer registers and lands on My Account. */
    @Test
    public void signsUpANewCustomer() {
        HomeActivity activity = launch(null);
        drawer(activity, "Login / Sign Up");
        tap(activity, "Sign Up");
        // Tab 1 is the sign-up tab, reached after tapping "Sign Up".
        View signup = Screens.tab(activity, 1);
        fill(signup, "Sam", "Signup", "signup-new@store.example", "secret12", "secret12");
        Screens.click(signup, R.id.fb_signup);

        assertEquals("secret12", Store.user("signup-new@store.example").password);
        assertEquals("Sam", DataStore.getUser(activity).getFirstname());
        assertTrue(top(activity) instanceof MyAccountFragment);
        // The view found by the partial text shows the whole email.
        assertEquals("signup-new@store.example", text(activity, "signup-new@").getText().toString());
    }

    /** The form's checks in their order, an email already in use, and the terms link. */
    @Test
    public void signUpChecksTheFormAndTheEmail() {
        Store.addUser("signup-taken@store.example", "secret12", "Tia", "Taken");
        HomeActivity activity = launch(null);
        drawer(activity, "Login / Sign Up");
        tap(activity, "Sign Up");
        View signup = Screens.tab(activity, 1);

        // An empty first name is reported before the email is checked, even though the email here
        // is taken.
        fill(signup, "", "", "signup-taken@store.example", "secret12", "secret12");
        Screens.click(signup, R.id.fb_signup);
        assertEquals("This field cannot be empty", Screens.error(signup, R.id.et_first_name));
        // The last name stays empty in every step below, and the final attempt still reaches the
        // store, so it is not required.
        fill(signup, "Tia", "", "signup-taken@", "secret12", "secret12");
        Screens.click(signup, R.id.fb_signup);
        assertEquals("Please enter a valid email address", Screens.error(signup, R.id.et_email));
        fill(signup, "Tia", "", "signup-taken@store.example", "abc", "abc");
        Screens.click(signup, R.id.fb_signup);
        // "abc" is 3 characters, below the 6 required.
        assertEquals("Password must be at least 6 characters", Screens.error(signup, R.id.et_password));
        fill(signup, "Tia", "", "signup-taken@store.example", "secret12", "secret13");
        Screens.click(signup, R.id.fb_signup);
        assertEquals("Passwords do not match", Screens.error(signup, R.id.et_confirm_password));

        fill(signup, "Tia", "", "signup-taken@store.example", "secret12", "secret12");
        Screens.click(signup, R.id.fb_signup);
        // Only once every field passes does the store see the email, refuses it as taken, and no
        // user is stored.
        assertEquals("This email is already registered. Please sign in.", snackbar(activity));
        assertNull(DataStore.getUser(activity));

        TextView terms = (TextView) signup.findViewById(R.id.tv_terms_policy);
        Spanned text = (Spanned) terms.getText();
        // The terms text carries a clickable span; calling the first span's onClick opens the
        // terms page.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        idle();
        assertTrue(top(activity) instanceof TermsPolicyFragment);
    }

    /** Signing up while the store does not answer shows an error; once it answers, Sign Up again signs up. */
    @Test
    public void signUpWithoutTheStoreShowsAnError() {
        HomeActivity activity = launch(null);
        drawer(activity, "Login / Sign Up");
        tap(activity, "Sign Up");
        View signup = Screens.tab(activity, 1);
        fill(signup, "Ned", "Net", "signup-retry@store.example", "secret12", "secret12");
        // Makes the test store stop answering; the finally block turns it back on even if an
        // assertion fails, so later tests get a store that answers.
        StoreServer.answering = false;
        try {
            Screens.click(signup, R.id.fb_signup);
            assertEquals(activity.getString(R.string.something_went_wrong), snackbar(activity));
            assertNull(DataStore.getUser(activity));
        } finally {
            StoreServer.answering = true;
        }
        // The form keeps its values, so the same click now signs the user up.
        Screens.click(signup, R.id.fb_signup);
        assertEquals("Ned", DataStore.getUser(activity).getFirstname());
        assertTrue(top(activity) instanceof MyAccountFragment);
    }

    /** Forgot password: the typed email is carried over; only a known email gets a mail. */
    @Test
    public void forgotPasswordSendsAMailForAKnownEmailOnly() {
        Store.addUser("forgot@store.example", "secret12", "Fay", "Forgot");
        HomeActivity activity = launch(null);
        drawer(activity, "Login / Sign Up");
        View signin = Screens.tab(activity, 0);
        Screens.type(signin, R.id.et_email, "forgot@store.example");
        // The email typed on the sign-in tab is carried to the Forgot Password screen.
        Screens.click(signin, R.id.tv_forget_password);
        assertTrue(top(activity) instanceof ForgotPasswordFragment);
        View forgot = top(activity).getView();
        assertEquals("forgot@store.example", shown(forgot, R.id.et_email));

        // A malformed email gives a snackbar here, not a field error.
        Screens.type(forgot, R.id.et_email, "forgot@store");
        Screens.click(forgot, R.id.btn_get_password);
        assertEquals("Please enter your email address", snackbar(activity));
        Screens.type(forgot, R.id.et_email, "nobody-here@store.example");
        Screens.click(forgot, R.id.btn_get_password);
        assertEquals("This email address is not registered with us.", snackbar(activity));
        assertTrue(top(activity) instanceof ForgotPasswordFragment);

        Screens.type(forgot, R.id.et_email, "forgot@store.example");
        Screens.click(forgot, R.id.btn_get_password);
        // The reset recorded last is for this email.
        assertEquals("forgot@store.example", Store.passwordResets().get(Store.passwordResets().size() - 1).email);
        assertEquals("A new password has been sent to your email address.", snackbar(activity));
        // After the mail is sent, the login screen is on top again.
        assertTrue(top(activity) instanceof LoginFragment);
    }

    /**
     * Replaces all five sign-up fields, so each call sets the whole form.
     */
    private static void fill(View signup, String first, String last, String email, String password, String confirm) {
        Screens.type(signup, R.id.et_first_name, first);
        Screens.type(signup, R.id.et_last_name, last);
        Screens.type(signup, R.id.et_email, email);
        Screens.type(signup, R.id.et_password, password);
        Screens.type(signup, R.id.et_confirm_password, confirm);
    }
}
