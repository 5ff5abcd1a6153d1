/*
 * Provides the shared steps for the account tests: finding a login tab, typing into a field by id,
 * clicking and then idling, reading a TextInputLayout error as a String, and pressing a button on
 * the latest dialog. Clicks and dialog answers idle afterwards, so the next check sees their
 * results.
 */
package com.alterix.android.user;

import static com.alterix.android.ShopRobolectricCase.top;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.user.login.LoginFragment;

import org.robolectric.shadows.ShadowDialog;

/** Steps the account tests share. */
final class Screens {

    /**
     * The positive button's id, passed to answer and getButton.
     */
    static final int YES = DialogInterface.BUTTON_POSITIVE;

    private Screens() {
    }

    /** The login screen's tab: 0 sign in, 1 sign up. */
    static View tab(HomeActivity activity, int index) {
        Fragment login = top(activity);
        assertTrue(String.valueOf(login), login instanceof LoginFragment);
        for (Fragment f : login.getChildFragmentManager().getFragments()) {
            // Matches child fragments by simple class name; null entries in the fragment list are
            // skipped.
            if (f != null && f.getClass().getSimpleName().equals(index == 0 ? "SigninFragment" : "SignupFragment")) {
                return f.getView();
            }
        }
        // Fails the test when the login screen has no such tab.
        throw new AssertionError("no tab " + index);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShopRobolectricCase.idle();
    }

    /** The error shown by the field's TextInputLayout. */
    static String error(View root, int id) {
        CharSequence e = ((TextInputLayout) root.findViewById(id).getParent()).getError();
        // Converted to String, or null when no error, so callers can compare with assertEquals and
        // assertNull.
        return e == null ? null : e.toString();
    }

    static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShopRobolectricCase.idle();
    }
}
