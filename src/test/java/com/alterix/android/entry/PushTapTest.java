/*
 * Tests tapped push notifications, given as launcher intents that carry push extras. Entries.push
 * builds the MoEngage intent from key and value pairs. Entries.open starts one app run at a time
 * with it, and newIntent hands a push to a running app. Each push kind is checked against the
 * fragment on top and its text. Pushes from another source, unknown kinds, bad values and any push
 * while push_notification is off all leave home on top.
 */
package com.alterix.android.entry;

import static com.alterix.android.entry.Entries.newIntent;
import static com.alterix.android.entry.Entries.open;
import static com.alterix.android.entry.Entries.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.network.manager.NetworkManager;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.CartFragment;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.order.TrackOrderFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.product.ProductListFragment;
import com.alterix.android.ui.fragment.web.WebDealsFragment;
import com.alterix.storeserver.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

/** A tapped push opens the app through the splash and then the screen its extras name. */
public class PushTapTest extends ShopRobolectricCase {

    /**
     * Ends the open run so each test starts without a live activity.
     */
    @After
    public void closeOpened() {
        Entries.close();
    }

    @Test
    public void tappedProductPushOpensTheProduct() {
        // launch starts the app through its splash, unlike open, which builds HomeActivity
        // directly.
        HomeActivity a = launch(push("product", "TSN1002"));
        assertTrue(top(a) instanceof ProductDetailFragment);
        text(a, "Black+Decker 18 V Cordless Drill");
    }

    @Test
    public void eachPushKindOpensItsScreen() {
        // No launcher category or MOE_NOTIFICATION_ID here: push_from "moengage" alone is enough
        // for the productlist extra to be followed.
        Intent fromMoEngage = new Intent(Intent.ACTION_MAIN).putExtra("push_from", "moengage")
                .putExtra("productlist", "11");
        HomeActivity a = open(fromMoEngage);
        assertTrue(top(a) instanceof ProductListFragment);
        text(a, "Black+Decker 18 V Cordless Drill");

        a = open(push("search", "grinder"));
        assertTrue(top(a) instanceof ProductListFragment);
        text(a, "Makita 720 W Angle Grinder");

        a = open(push("qlp", "qlp/top-deals.html"));
        assertTrue(top(a) instanceof WebDealsFragment);
        // Unlike a qlp deep link, the push's whole value is appended to the base web URL: base +
        // "qlp/top-deals.html".
        assertEquals(NetworkManager.getBaseAlterixWebUrl() + "qlp/top-deals.html", Entries.loadedUrl(a));

        a = open(push("checkout", "cart"));
        assertTrue(top(a) instanceof CartFragment);

        // Track order needs a signed-in user who owns the order, so one is made with a pending
        // cash-on-delivery order and its id is pushed.
        String orderId = Entries.signedInUserWithOrder();
        a = open(push("trackorder", orderId));
        assertTrue(top(a) instanceof TrackOrderFragment);
        text(a, "Pending");
    }

    /** While the app runs, a tapped push pops back to home and opens its screen above it. */
    @Test
    public void pushWhileRunningOpensAboveHome() {
        HomeActivity a = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The push reaches the running app as a new intent; newIntent waits 100 ms for the screen
        // it opens.
        newIntent(push("product", "TSN1003"));
        assertTrue(top(a) instanceof ProductDetailFragment);
        text(a, "Makita 720 W Angle Grinder");
        // A single back press lands on home, so the product opened directly above it.
        a.onBackPressed();
        idle();
        assertTrue(top(a) instanceof HomeFragment);
    }

    /** Other pushes, a non-numeric list id, a checkout other than "cart", or pushes switched off: home. */
    @Test
    public void pushesThatNameNoScreenLeadHome() {
        // A push_from other than "moengage" is ignored even with a valid product extra.
        assertTrue(top(open(new Intent(Intent.ACTION_MAIN).putExtra("push_from", "other")
                .putExtra("product", "TSN1001"))) instanceof HomeFragment);
        assertTrue(top(open(push("productlist", "drills"))) instanceof HomeFragment);
        // The checkout value is compared case-sensitively: "Cart" is not "cart".
        assertTrue(top(open(push("checkout", "Cart"))) instanceof HomeFragment);
        // "offer" is not a push kind the app opens.
        assertTrue(top(open(push("offer", "TSN1001"))) instanceof HomeFragment);
        // The store's shared feature map is changed in place; finally switches pushes back on so
        // other tests are not affected.
        JsonObject pushes = Store.features().getAsJsonObject("push_notification");
        pushes.addProperty("is_active", 0);
        try {
            assertTrue(top(open(push("product", "TSN1001"))) instanceof HomeFragment);
        } finally {
            pushes.addProperty("is_active", 1);
        }
    }
}
