/*
 * Launches the app as the launcher does and checks that home replaces the splash with the store's
 * strips, then opens the side drawer and checks which categories it lists.
 */
package com.alterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.splash.SplashFragment;

import org.junit.Test;

/** The launch to home. */
public class AppStartTest extends ShopRobolectricCase {

    /** The launcher start: splash, then home with the store's strips, and the drawer's categories. */
    @Test
    public void launchShowsHomeAndDrawerCategories() {
        // With a null intent, launch builds the launcher's MAIN intent and then waits until no
        // request is in flight.
        HomeActivity a = launch(null);
        assertTrue(top(a) instanceof HomeFragment);
        // Home must replace the splash rather than stack on it, so there is no splash fragment and
        // no back stack entry.
        assertNull(a.getSupportFragmentManager().findFragmentByTag(SplashFragment.getTagName()));
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
        text(a, "Deals of the Day");
        text(a, "Bosch GSB 500 W Impact Drill");

        // With no row texts, drawer only opens the drawer and advances its slide in 50 ms steps.
        drawer(a);
        assertTrue(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        text(a, "Top Categories");
        text(a, "Tools & Hardware");
        text(a, "Electricals");
        text(a, "Apparel & Safety");
        // texts matches by prefix, so an empty list means no shown view starts with this category.
        assertTrue(texts(a, "Office Supplies").isEmpty());
        text(a, "All Categories");
    }
}
