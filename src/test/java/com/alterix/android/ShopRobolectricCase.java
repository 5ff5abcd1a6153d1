package com.alterix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alterix.android.base.BaseFragment;
import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.network.manager.NetworkManager;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.android.ui.model.User;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;
import com.alterix.storeserver.StoreServer;
import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a phone would under Robolectric, against the store server stand-in. Its static
 * methods are the steps the tests share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ShopRobolectricCase {

    /**
     * Static because the steps are static. Only the latest launch is held here; launch sets it and
     * closeApp clears it.
     */
    private static ActivityController<HomeActivity> controller;

    @Before
    public void startStore() throws Exception {
        // Started before the app's static state is reset and before any launch sends a request.
        StoreServer.start();
        // A new test is a new app process: the header map NetworkManager keeps in a static field
        // would otherwise carry the last test's session into this one.
        Field headers = NetworkManager.class.getDeclaredField("headers");
        headers.setAccessible(true);
        headers.set(null, null);
        // Likewise the support library's SnackbarManager singleton: the last test's snackbar would
        // stay its current one (its timeout went with that test's looper), so the first snackbar of
        // this test would wait for it.
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager")
                .getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
    }

    /** Closes the screen the test opened, so its fragments leave the event bus. */
    @After
    public void closeApp() {
        // The field is cleared before destroying, so it is already null for the next test even if
        // destroy throws.
        ActivityController<HomeActivity> open = controller;
        controller = null;
        // The test may already have destroyed the activity; pausing a destroyed one again is not
        // attempted.
        if (open != null && !open.get().isDestroyed()) {
            open.pause().stop().destroy();
        }
        // Runs what destroy posted and waits out requests still in flight.
        idle();
    }

    /** Runs the main looper until no request is in flight and nothing more is posted. */
    public static void idle() {
        // This is a 30 s wall-clock cap. On reaching it, idle returns without failing, unlike
        // runUntil.
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Any request in flight resets the count, so idle returns only after three checks in a
            // row, about 15 ms apart, find none.
            quiet = RequestQueue.getInFlightCount() == 0 && GsonHelper.getInFlightCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever was posted after the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on by the given time, running what was posted for it, then waits as idle does. */
    public static void later(long millis) {
        // idleFor moves the paused looper's clock, so posts delayed up to millis fall due and run.
        // The idle call then waits for the requests they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    /** Runs the main looper's tasks one at a time (each reply is one) until the condition holds. */
    public static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app never got there");
            }
            // Nothing is due yet, so this waits for a reply to be posted. The clock is never moved
            // here, so delayed posts do not run.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                // A single task is run so the condition is checked between tasks and a state a
                // later task would change is still seen.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** Leaves the app (Home: the screen pauses and stops), comes back to it and waits. */
    public static void leaveAndReturn() {
        // The idle between stop and restart lets work started by pause and stop settle first.
        controller.pause().stop();
        idle();
        controller.restart().resume();
        idle();
    }

    /** The app's deep link to the path: shopapp://shop.example/<path>. */
    public static Intent link(String path) {
        // The path is appended as given, so it must already be URI-encoded.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://shop.example/" + path));
    }

    /** Starts HomeActivity as the launcher does (or with the given intent) and waits for its screen. */
    public static HomeActivity launch(Intent intent) {
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // setup() runs create, start, postCreate, resume and makes the activity visible.
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Recreates the launched activity, as a rotation does, and waits for its screen. */
    public static HomeActivity recreate() {
        // The controller keeps its place but holds a new activity; callers must use the one
        // returned, not the old reference.
        controller.recreate();
        idle();
        return controller.get();
    }

    /** The text of the snackbar on screen, or null. */
    public static String snackbar(Activity activity) {
        // This is null when no snackbar is on screen.
        TextView t = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** Shown views under the activity's window whose text equals or starts with the given text. */
    public static List<TextView> texts(Activity activity, String text) {
        // Matching is by prefix, so "Stanley 25" also finds longer names, and an empty text finds
        // every TextView. Results come in tree order, parents first.
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, found);
        return found;
    }

    /**
     * Returns the first match in tree order, or fails naming the text.
     */
    public static TextView text(Activity activity, String text) {
        List<TextView> found = texts(activity, text);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        return found.get(0);
    }

    /** Taps the first shown view with that text (or its clickable parent) and waits. */
    public static void tap(Activity activity, String text) {
        View v = text(activity, text);
        // Climbs to the nearest clickable ancestor. It stops at the decor view, whose parent is
        // not a View, and that view gets the click.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The screen on top. */
    public static Fragment top(HomeActivity activity) {
        return BaseFragment.getTopFragment(activity.getSupportFragmentManager());
    }

    /** The view with that id on the screen on top. */
    public static <T extends View> T view(HomeActivity activity, int id) {
        // The cast is unchecked: a wrong T fails only at the caller's assignment.
        return (T) top(activity).getView().findViewById(id);
    }

    /** The row at the position of the list, scrolled into view (null if the list has no such row). */
    public static View row(RecyclerView list, int position) {
        // Only rows near the visible area are laid out; findViewHolderForAdapterPosition returns
        // null for the rest.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** The text of the view with that id under root. */
    public static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first shown view under view (or view itself) whose text is exactly the text, or null. */
    public static View find(View view, String text) {
        // Matches the whole text exactly and checks only each view's own visibility, not its
        // ancestors'.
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

    /** The first view of the type under view (or view itself), such as the WebView or SearchView of a screen, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Has no visibility check, so hidden views are found too.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the side drawer of the screen on top, taps in turn the rows showing exactly these texts
     * (waiting out the 600 ms after which a row opens its screen) and returns the drawer's list.
     */
    public static RecyclerView drawer(HomeActivity activity, String... rows) {
        DrawerLayout drawer = view(activity, R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // 40 steps of 50 ms is 2 s of looper time. computeScroll runs each step so the drawer's
        // slide settles fully open.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        RecyclerView list = view(activity, R.id.navigation_drawer_recycler_view);
        for (String row : rows) {
            // Scrolls to the last row so bottom rows get laid out. Only attached children are
            // searched, so a row scrolled off the top is not found.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idle();
            int i = 0;
            while (i < list.getChildCount() && find(list.getChildAt(i), row) == null) {
                i++;
            }
            if (i == list.getChildCount()) {
                throw new AssertionError("no drawer row \"" + row + "\"");
            }
            list.getChildAt(i).performClick();
            // Waits 700 ms, past the 600 ms delay before a row opens its screen.
            later(700);
        }
        return list;
    }

    /** A new store user with a unique email and the password "pass1234". */
    public static Records.User newUser(String firstname, String lastname) {
        return Store.addUser(firstname + "-" + System.nanoTime() + "@store.example", "pass1234", firstname, lastname);
    }

    /** Stores the store's user as signed in on this device, as an earlier sign-in does (before launch). */
    public static Records.User signedIn(Records.User u) {
        // Only id, email, names and user type are stored.
        User user = new User();
        user.setUserId(u.id);
        user.setEmail(u.email);
        user.setFirstname(u.firstname);
        user.setLastname(u.lastname);
        user.setUsertype(CommonUserUtil.UserType.EMAIL);
        DataStore.setUser(RuntimeEnvironment.getApplication(), user);
        return u;
    }

    /**
     * Signs in with email and password on the login screen's sign-in tab and waits; the login
     * screen is opened from the drawer's "Login / Sign Up" unless it is on top already.
     */
    public static void signIn(HomeActivity activity, String email, String password) {
        if (!(top(activity) instanceof LoginFragment)) {
            drawer(activity, "Login / Sign Up");
        }
        // Checked again because the drawer row may not have opened the login screen.
        if (!(top(activity) instanceof LoginFragment)) {
            throw new AssertionError("no sign-in form on " + top(activity));
        }
        // The fields are looked up under the sign-in button's parent, so only the fields beside
        // that button are filled.
        View form = (View) view(activity, R.id.btn_sign_in).getParent();
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        ((EditText) form.findViewById(R.id.et_password)).setText(password);
        form.findViewById(R.id.btn_sign_in).performClick();
        idle();
    }

    /**
     * Like find, this checks only each view's own visibility.
     */
    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }
}
