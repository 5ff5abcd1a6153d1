/*
 * Opens the web deals page through the drawer's second row and simulates link clicks by calling
 * the WebView client's shouldOverrideUrlLoading with URLs under StoreServer.start(). Product and
 * category links are taken over by the app and open native screens. CMS links reload inside the
 * same WebView, an unknown shop page shows an error, and a link outside the shop returns false so
 * the WebView loads it itself. About Us and Terms load their server pages into wv_content. About
 * Us also starts a mail chooser and a dial intent from its support rows.
 */
package com.alterix.android.home;

import static com.alterix.android.home.SideDrawerTest.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.more.AboutUsFragment;
import com.alterix.android.ui.fragment.more.TermsPolicyFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.product.ProductListFragment;
import com.alterix.android.ui.fragment.web.WebDealsFragment;
import com.alterix.storeserver.StoreServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The web deals page, about us and terms: their pages and links. */
public class WebPagesTest extends ShopRobolectricCase {

    static WebView dealsPage(HomeActivity a) {
        // The deals row is picked by position (child 1), not by label, so a change in drawer order
        // breaks every test that calls this.
        drawer(a).getChildAt(1).performClick();
        later(700);
        assertTrue(top(a) instanceof WebDealsFragment);
        // The WebView is searched inside the top fragment's view only.
        return find(top(a).getView(), WebView.class);
    }

    /** Follows a link of the page as the WebView would ask its client, then waits. */
    static void follow(WebView page, String path) {
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Asserting true means the app claims the link instead of letting the WebView load it.
        // Idling then lets the screen change it started finish.
        assertTrue(client.shouldOverrideUrlLoading(page, StoreServer.start() + "/" + path));
        idle();
    }

    @Test
    public void dealsPageLinksOpenAProductOrACategory() throws Exception {
        HomeActivity a = launch(null);
        WebView page = dealsPage(a);
        String url = shadowOf(page).getLastLoadedUrl();
        // The deals page must have loaded qlp/top-deals.html from the local store server.
        assertEquals(StoreServer.start() + "/qlp/top-deals.html", url);
        text(a, "Top Deals");

        // A .html product page link opens the native detail screen.
        follow(page, "bosch-gsb-500w-impact-drill.html");
        assertTrue(top(a) instanceof ProductDetailFragment);
        text(a, "Bosch GSB 500 W Impact Drill");
        back(a);

        // The screen drops a link followed within 1000 ms of the last opened one by the wall clock
        // (System.currentTimeMillis, which the looper's idleFor does not move): let that time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Real time is needed here, and idleFor only moves the looper's clock, so the test really
        // sleeps 1.1 s.
        Thread.sleep(1100);
        // After going back, the WebView is looked up again from the top fragment instead of
        // reusing page.
        follow(find(top(a).getView(), WebView.class), "electricals/lighting");
        // A path without .html (category/subcategory) opens the native product list.
        assertTrue(top(a) instanceof ProductListFragment);
        text(a, "Philips 9 W LED Bulb (Pack of 4)");
    }

    @Test
    public void dealsPageReloadsCmsLinksAndShowsAnErrorForUnknownOnes() {
        HomeActivity a = launch(null);
        WebView page = dealsPage(a);
        follow(page, "about-us.html");
        // A CMS link keeps the deals screen on top and loads the page into the same WebView.
        assertTrue(top(a) instanceof WebDealsFragment);
        assertEquals(StoreServer.start() + "/about-us.html", shadowOf(page).getLastLoadedUrl());

        follow(page, "no-such-page.html");
        assertTrue(top(a) instanceof WebDealsFragment);
        // An unknown shop page also keeps the deals screen but shows the error text.
        text(a, "Something went wrong");
    }

    /** A link of the deals page that leads out of the shop is left to the page to load. */
    @Test
    public void dealsPageLeavesALinkOutOfTheShopToThePage() {
        HomeActivity a = launch(null);
        WebView page = dealsPage(a);
        // A false return leaves the outside link to the WebView, and the top fragment stays the
        // deals screen.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://partner.example/offers.html"));
        idle();
        assertTrue(top(a) instanceof WebDealsFragment);
    }

    @Test
    public void aboutUsWithMailAndCallAndTermsShowTheShopsPages() {
        HomeActivity a = launch(null);
        // Two labels tap More first and then About Us inside it.
        drawer(a, "More", "About Us");
        assertTrue(top(a) instanceof AboutUsFragment);
        WebView page = view(a, R.id.wv_content);
        assertEquals(StoreServer.start() + "/about-us.html", shadowOf(page).getLastLoadedUrl());
        // The tapped text includes the line break between heading and address.
        tap(a, "SUPPORT\ncare@store.example");
        // The started activity is a chooser, and the mailto intent travels inside it as
        // EXTRA_INTENT.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:care@store.example", mail.getDataString());
        tap(a, "PHONE SUPPORT\n1800-200-3000");
        // The dial intent is read from the application's shadow, not the activity's, so it is
        // started from the application context.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:1800-200-3000", call.getDataString());
        back(a);

        drawer(a, "More", "Terms and Conditions");
        assertTrue(top(a) instanceof TermsPolicyFragment);
        page = view(a, R.id.wv_content);
        // Terms reuses the wv_content view id and loads terms-and-policy.html.
        assertEquals(StoreServer.start() + "/terms-and-policy.html", shadowOf(page).getLastLoadedUrl());
    }
}
