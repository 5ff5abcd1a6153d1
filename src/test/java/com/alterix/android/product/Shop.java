package com.alterix.android.product;

import static com.alterix.android.ShopRobolectricCase.find;
import static com.alterix.android.ShopRobolectricCase.idle;
import static com.alterix.android.ShopRobolectricCase.later;
import static com.alterix.android.ShopRobolectricCase.row;
import static com.alterix.android.ShopRobolectricCase.shown;
import static com.alterix.android.ShopRobolectricCase.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Steps the catalog tests share: a second app start, the product list's names, taps by exact text. */
final class Shop {

    /**
     * Holds static steps only.
     */
    private Shop() {
    }

    /** Starts the app with the intent for the steps, then closes it (a test's second app start). */
    static void withApp(Intent intent, Consumer<HomeActivity> steps) {
        // setup() takes the activity through create, start and resume before the steps run.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        try {
            idle();
            steps.accept(c.get());
        } finally {
            // Runs even when a step fails, so this activity is gone before the test launches the
            // next one.
            c.pause().stop().destroy();
            idle();
        }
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
        // Climbs to the first clickable ancestor. If there is none, the topmost view reached is
        // clicked, and that may do nothing.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Home's search box: types the text, submitted as a keyword or left for suggestions. */
    static void search(HomeActivity a, String text, boolean submit) {
        view(a, R.id.et_home_search).performClick();
        idle();
        // With submit true the query is sent as a keyword; with false only the text changes and
        // suggestions can show.
        find(a.getWindow().getDecorView(), SearchView.class).setQuery(text, submit);
        idle();
    }

    /** Taps a value in the product page's variation row (at the position) and waits for the choice. */
    static void choose(RecyclerView rv, int position, String value) {
        View v = find(row(rv, position), value);
        // A real down and an up 50 ms later at (1, 1), so touch listeners see a tap, not just
        // performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The choice takes effect after a delay; 500 ms covers it.
        later(500);
    }

    static String footer(HomeActivity a) {
        return ((TextView) view(a, R.id.tv_pdp_footer_price)).getText().toString();
    }
}
