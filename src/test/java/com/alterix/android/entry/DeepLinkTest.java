package com.alterix.android.entry;

import static com.alterix.android.entry.Entries.newIntent;
import static com.alterix.android.entry.Entries.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.network.manager.NetworkManager;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.CartFragment;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.product.ProductListFragment;
import com.alterix.android.ui.fragment.web.WebDealsFragment;
import com.alterix.storeserver.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;

/** Links shopapp://shop.example/<path> open their screen, on first launch and while the app runs. */
public class DeepLinkTest extends ShopRobolectricCase {

    /**
     * Ends the run Entries.open started, so no activity is carried into the next test.
     */
    @After
    public void closeOpened() {
        Entries.close();
    }

    @Test
    public void productLinkOnFirstLaunchOpensTheProduct() {
        HomeActivity a = launch(link("product/TSN1001"));
        assertTrue(top(a) instanceof ProductDetailFragment);
        text(a, "Bosch GSB 500 W Impact Drill");
    }

    /** While the app runs a link pops back to home, then opens its screen above home. */
    @Test
    public void linkWhileRunningOpensAboveHome() {
        // A plain launcher intent, so the app starts on home; the cart is then opened so the link
        // has something to pop.
        HomeActivity a = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Shadows.shadowOf(a).clickMenuItem(R.id.action_cart);
        idle();
        assertTrue(top(a) instanceof CartFragment);

        newIntent(link("search/grinder"));
        assertTrue(top(a) instanceof ProductListFragment);
        text(a, "Makita 720 W Angle Grinder");
        // One back press from the list reaches home, which shows the cart was popped before the
        // link's screen opened.
        a.onBackPressed();
        idle();
        assertTrue(top(a) instanceof HomeFragment);
    }

    @Test
    public void eachLinkKindOpensItsScreen() {
        // Each open closes the run started before it, so every link here is checked on a fresh
        // start.
        HomeActivity a = open(link("productlist/11"));
        assertTrue(top(a) instanceof ProductListFragment);
        text(a, "Black+Decker 18 V Cordless Drill");

        a = open(link("checkout/cart"));
        assertTrue(top(a) instanceof CartFragment);
        text(a, "Your cart is empty");

        a = open(link("qlp/top-deals.html"));
        assertTrue(top(a) instanceof WebDealsFragment);
        // For a qlp link, the part after "qlp/" is appended to the base web URL:
        // "qlp/top-deals.html" loads base + "top-deals.html".
        assertEquals(NetworkManager.getBaseAlterixWebUrl() + "top-deals.html", Entries.loadedUrl(a));
    }

    /** An unknown path, a non-numeric list id, "Cart" not in lower case, or links switched off: home. */
    @Test
    public void linksThatNameNoScreenLeadHome() {
        // "product" with no id is a fourth case that leads home.
        for (String path : new String[]{"brand/bosch", "productlist/drills", "checkout/Cart", "product"}) {
            assertTrue(path, top(open(link(path))) instanceof HomeFragment);
        }
        // The feature map is the store's shared object, changed in place, so finally turns the
        // switch back on for the tests that follow.
        JsonObject deepLinking = Store.features().getAsJsonObject("deep_linking");
        deepLinking.addProperty("is_active", 0);
        try {
            assertTrue(top(open(link("product/TSN1001"))) instanceof HomeFragment);
        } finally {
            deepLinking.addProperty("is_active", 1);
        }
    }
}
