package com.alterix.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SocialLoginTest extends ShopRobolectricCase {

    @After
    public void signOutOfGoogle() {
        Plus.setTestAccount(null, null);
    }

    /** With a Google account on the phone, the Google button signs the user in (sociallogin). */
    @Test
    public void signsInWithGoogle() {
        HomeActivity activity = launch(null);
        Screens.drawer(activity, "Login / Sign Up");
        View signin = Screens.tab(activity, 0);
        Screens.click(signin, R.id.google_signin_button);
        // no account: the client can't connect, the app says so
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(DataStore.getUser(activity));
        ShadowDialog.getLatestDialog().dismiss();

        Plus.setTestAccount("gina-google@store.example", new Person("g-123", new Person.Name("Gina", "Google"),
                new Person.Image("https://lh3.example/photo.jpg?sz=50"), null));
        Screens.click(signin, R.id.google_signin_button);
        Screens.later(300);

        User user = DataStore.getUser(activity);
        assertEquals("gina-google@store.example", user.getEmail());
        assertEquals(CommonUserUtil.UserType.GOOGLEPLUS, user.getUsertype());
        assertEquals("https://lh3.example/photo.jpg?sz=400", user.profileUrl);
        assertEquals("g-123", Store.user("gina-google@store.example").socialId);
        assertTrue(Screens.top(activity) instanceof MyAccountFragment);
        // changing the password is offered to email accounts only
        assertFalse(activity.findViewById(R.id.passwordBtn).isShown());
    }

    /** Facebook's login screen opens; it can't sign in here, so the user leaves it a guest. */
    @Test
    public void facebookOpensTheFacebookLoginScreen() {
        HomeActivity activity = launch(null);
        // no advertising-id service here (the Facebook SDK binds to it)
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Screens.drawer(activity, "Login / Sign Up");
        Screens.click(Screens.tab(activity, 0), R.id.fb_signin_button);

        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (!started.intent.getComponent().getClassName().equals("com.facebook.FacebookActivity"));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertNull(DataStore.getUser(activity));
        assertTrue(Screens.top(activity) instanceof LoginFragment);
    }
}
