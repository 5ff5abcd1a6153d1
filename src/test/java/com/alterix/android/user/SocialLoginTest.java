/*
 * Robolectric tests that open the Login / Sign Up screen from the home drawer and press the Google
 * and then the Facebook button. Each test first presses the button with no account set and checks
 * that nobody is signed in. It then sets a test account on Plus or LoginManager and presses the
 * button again. Finally it checks three things: the user saved in DataStore, the record the
 * sign-in left in Store, and the fragment now on top. The @After method clears both accounts
 * between tests.
 */
package com.alterix.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.user.MyAccountFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.android.ui.model.User;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.storeserver.Store;
import com.facebook.login.LoginManager;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SocialLoginTest extends ShopRobolectricCase {

    /**
     * Runs after every test and sets both accounts back to null, so each test's first, no-account
     * press sees no account from an earlier test.
     */
    @After
    public void signOut() {
        Plus.setTestAccount(null, null);
        LoginManager.setTestAccount(null);
    }

    /** With a Google account on the phone, the Google button signs the user in (sociallogin). */
    @Test
    public void signsInWithGoogle() {
        HomeActivity activity = launch(null);
        drawer(activity, "Login / Sign Up");
        // Tab 0 of the Login / Sign Up screen is the one holding both social buttons. The same
        // view is clicked again after the account is set.
        View signin = Screens.tab(activity, 0);
        Screens.click(signin, R.id.google_signin_button);
        // no account: the client can't connect, the app says so
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(DataStore.getUser(activity));
        ShadowDialog.getLatestDialog().dismiss();

        Plus.setTestAccount("gina-google@store.example", new Person("g-123", new Person.Name("Gina", "Google"),
                new Person.Image("https://lh3.example/photo.jpg?sz=50"), null));
        Screens.click(signin, R.id.google_signin_button);
        // Lets pending work run before the checks, so the saved user and the server record exist
        // when they are read.
        later(300);

        User user = DataStore.getUser(activity);
        assertEquals("gina-google@store.example", user.getEmail());
        assertEquals(CommonUserUtil.UserType.GOOGLEPLUS, user.getUsertype());
        // The photo is given with sz=50 and stored with sz=400, so the app rewrites the size
        // parameter to ask for a larger picture.
        assertEquals("https://lh3.example/photo.jpg?sz=400", user.profileUrl);
        // The Google person id g-123 must reach the server's user record, not only the local user.
        assertEquals("g-123", Store.user("gina-google@store.example").socialId);
        assertTrue(top(activity) instanceof MyAccountFragment);
        // changing the password is offered to email accounts only
        assertFalse(activity.findViewById(R.id.passwordBtn).isShown());
    }

    /** With a Facebook account on the phone, the Facebook button signs the user in (sociallogin). */
    @Test
    public void signsInWithFacebook() throws Exception {
        HomeActivity activity = launch(null);
        drawer(activity, "Login / Sign Up");
        View signin = Screens.tab(activity, 0);
        Screens.click(signin, R.id.fb_signin_button);
        // Runs queued tasks so the cancelled login has finished before the guest state and the top
        // fragment are checked.
        idle();
        // no account: the login is cancelled, the user stays a guest
        assertNull(DataStore.getUser(activity));
        assertTrue(top(activity) instanceof LoginFragment);

        // org.json reads this lenient text (unquoted keys, single quotes). cover.source becomes
        // the user's cover image, checked below.
        LoginManager.setTestAccount(new JSONObject("{id: 'fb-42', email: 'fred-fb@store.example', first_name: 'Fred',"
                + " last_name: 'Book', cover: {source: 'https://fb.example/cover.jpg'}}"));
        Screens.click(signin, R.id.fb_signin_button);
        later(300);

        User user = DataStore.getUser(activity);
        assertEquals(CommonUserUtil.UserType.FACEBOOK, user.getUsertype());
        assertEquals("https://fb.example/cover.jpg", user.getCoverImage());
        // The server record notes that the account came from Facebook and keeps its id fb-42.
        assertEquals("facebook", Store.user("fred-fb@store.example").source);
        assertEquals("fb-42", Store.user("fred-fb@store.example").socialId);
        assertTrue(top(activity) instanceof MyAccountFragment);
    }
}
