package com.alterix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.network.manager.NetworkManager;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.storeserver.StoreServer;
import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as a phone would under Robolectric, against the store server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ShopRobolectricCase {

    private static ActivityController<HomeActivity> controller;

    @Before
    public void startStore() throws Exception {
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
        ActivityController<HomeActivity> open = controller;
        controller = null;
        if (open != null && !open.get().isDestroyed()) {
            open.pause().stop().destroy();
        }
        idle();
    }

    /** Runs the main looper until no request is in flight and nothing more is posted. */
    public static void idle() {
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = RequestQueue.getInFlightCount() == 0 && GsonHelper.getInFlightCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts HomeActivity as the launcher does (or with the given intent) and waits for its screen. */
    public static HomeActivity launch(Intent intent) {
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Recreates the launched activity, as a rotation does, and waits for its screen. */
    public static HomeActivity recreate() {
        controller.recreate();
        idle();
        return controller.get();
    }

    /** The text of the snackbar on screen, or null. */
    public static String snackbar(Activity activity) {
        TextView t = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** Shown views under the activity's window whose text equals or starts with the given text. */
    public static List<TextView> texts(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, found);
        return found;
    }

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
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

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
