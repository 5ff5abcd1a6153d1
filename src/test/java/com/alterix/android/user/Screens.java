package com.alterix.android.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.user.login.LoginFragment;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Steps the account tests share. */
final class Screens {

    static final int YES = DialogInterface.BUTTON_POSITIVE;

    private Screens() {
    }

    /** Opens the side drawer and taps a row (the drawer opens its screen 600 ms later). */
    static void drawer(HomeActivity activity, String row) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        ShopRobolectricCase.tap(activity, row);
        later(700);
    }

    /** Drawer → login → email sign-in; the app then shows My Account. */
    static void signIn(HomeActivity activity, String email, String password) {
        drawer(activity, "Login / Sign Up");
        View signin = tab(activity, 0);
        type(signin, R.id.et_email, email);
        type(signin, R.id.et_password, password);
        click(signin, R.id.btn_sign_in);
    }

    /** The login screen's tab: 0 sign in, 1 sign up. */
    static View tab(HomeActivity activity, int index) {
        Fragment login = top(activity);
        assertTrue(String.valueOf(login), login instanceof LoginFragment);
        for (Fragment f : login.getChildFragmentManager().getFragments()) {
            if (f != null && f.getClass().getSimpleName().equals(index == 0 ? "SigninFragment" : "SignupFragment")) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + index);
    }

    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        ShopRobolectricCase.idle();
    }

    static Fragment top(HomeActivity activity) {
        return BaseFragment.getTopFragment(activity.getSupportFragmentManager());
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String field(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShopRobolectricCase.idle();
    }

    /** The error shown by the field's TextInputLayout. */
    static String error(View root, int id) {
        CharSequence e = ((TextInputLayout) root.findViewById(id).getParent()).getError();
        return e == null ? null : e.toString();
    }

    static String snackbar(HomeActivity activity) {
        TextView t = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShopRobolectricCase.idle();
    }

    /** A row of a list, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
