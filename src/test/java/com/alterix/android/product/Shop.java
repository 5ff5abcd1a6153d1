package com.alterix.android.product;

import static com.alterix.android.ShopRobolectricCase.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.model.User;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Steps the catalog tests share: links, the screen on top, list rows, taps by exact text. */
final class Shop {

    private Shop() {
    }

    static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://shop.example/" + path));
    }

    /** Starts the app with the intent for the steps, then closes it (a test's second app start). */
    static void withApp(Intent intent, Consumer<HomeActivity> steps) {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        try {
            idle();
            steps.accept(c.get());
        } finally {
            c.pause().stop().destroy();
            idle();
        }
    }

    static Fragment top(HomeActivity a) {
        return BaseFragment.getTopFragment(a.getSupportFragmentManager());
    }

    static <T extends View> T view(HomeActivity a, int id) {
        return (T) top(a).getView().findViewById(id);
    }

    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    /** The row at the position of the list, scrolled into view. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The names on the product list's cards, in order. */
    static List<String> names(HomeActivity a) {
        RecyclerView rv = view(a, R.id.scrollable);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(shown(row(rv, i), R.id.tv_product_name));
        }
        row(rv, 0);
        return names;
    }

    /** Taps the shown view under root whose text is exactly the text (or its clickable parent). */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static SearchView searchView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof SearchView ? (SearchView) view : null;
    }

    /** Home's search box: types the text, submitted as a keyword or left for suggestions. */
    static void search(HomeActivity a, String text, boolean submit) {
        view(a, R.id.et_home_search).performClick();
        idle();
        searchView(a.getWindow().getDecorView()).setQuery(text, submit);
        idle();
    }

    /** Opens the home screen's side drawer, taps its rows in turn and waits for the screen. */
    static void drawer(HomeActivity a, String... rows) {
        DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        for (String row : rows) {
            click(a.findViewById(R.id.navigation_drawer_recycler_view), row);
        }
        later(700);
    }

    /** Signs in on the login screen on top (its sign-in tab) and waits. */
    static void signIn(HomeActivity a, String email) {
        for (Fragment f : top(a).getChildFragmentManager().getFragments()) {
            if (f != null && f.getClass().getSimpleName().equals("SigninFragment")) {
                ((EditText) f.getView().findViewById(R.id.et_email)).setText(email);
                ((EditText) f.getView().findViewById(R.id.et_password)).setText("pass1234");
                f.getView().findViewById(R.id.btn_sign_in).performClick();
            }
        }
        idle();
    }

    static Records.User newUser(String name) {
        return Store.addUser(name + "-" + System.nanoTime() + "@store.example", "pass1234", name, "Tester");
    }

    /** A new store user, stored as signed in (before launch). */
    static Records.User signedIn(String name) {
        Records.User u = newUser(name);
        User user = new User();
        user.setUserId(u.id);
        user.setEmail(u.email);
        user.setFirstname(u.firstname);
        user.setLastname(u.lastname);
        user.setUsertype(CommonUserUtil.UserType.EMAIL);
        DataStore.setUser(RuntimeEnvironment.getApplication(), user);
        return u;
    }

    /** Touches a value in the product page's variation row (at the position) and waits for the choice. */
    static void choose(RecyclerView rv, int position, String value) {
        find(row(rv, position), value).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        later(500);
    }

    static String footer(HomeActivity a) {
        return ((TextView) view(a, R.id.tv_pdp_footer_price)).getText().toString();
    }
}
