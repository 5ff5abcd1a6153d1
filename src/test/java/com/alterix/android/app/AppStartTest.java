package com.alterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.alterix.android.AlterixApplication;
import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.notification.CustomPushListener;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.adapter.notification.NotificationAdapter;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.splash.SplashFragment;
import com.alterix.android.utility.fonts.FontsManager;
import com.google.gson.Gson;
import com.moengage.addon.inbox.InboxManager;
import com.moengage.push.PushManager;
import com.moengage.push.PushMessageListener;
import com.sellerix.sdk.lib.Transaction;
import com.sellerix.sdk.lib.User;
import com.sellerix.sdk.lib.payinstrument.PaymentInstrumentType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Issues 3 and 5: the application's start, the payment SDK's rules, and the launch to home. */
public class AppStartTest extends ShopRobolectricCase {

    /**
     * onCreate loads the fonts, starts Facebook and Fabric, hands the inbox its adapter, and
     * registers the app's push listener only when the stored feature map has push_notification_sdk.
     */
    @Test
    public void applicationStartsItsParts() {
        AlterixApplication app = (AlterixApplication) RuntimeEnvironment.getApplication();
        PushManager push = PushManager.getInstance(app);
        try {
            push.setMessageListener(new PushMessageListener());
            app.onCreate();
            assertFalse(push.getMessageListener() instanceof CustomPushListener);
            assertTrue(InboxManager.getInstance().getInboxAdapter() instanceof NotificationAdapter);
            TextView plain = new TextView(app);
            TextView bold = new TextView(app);
            bold.setTypeface(null, Typeface.BOLD);
            FontsManager.changeFonts(plain);
            FontsManager.changeFonts(bold);
            assertNotNull(plain.getTypeface());
            assertNotSame(Typeface.DEFAULT, plain.getTypeface());
            assertNotSame(plain.getTypeface(), bold.getTypeface());

            DataStore.setFeatureMap(app, "{\"push_notification_sdk\":{\"is_active\":1,\"params\":\"{}\"}}");
            app.onCreate();
            assertTrue(push.getMessageListener() instanceof CustomPushListener);
        } finally {
            push.setMessageListener(new PushMessageListener());
        }
    }

    /** The wallet SDK's first-commit rules for a transaction's user and subscription. */
    @Test
    public void sellerixTransactionRules() {
        User given = new User("buyer@store.example", "9876543210");
        assertTrue(given.isEmailValid() && given.isCellValid());
        assertFalse(new User("buyer@", "98765").isEmailValid());
        assertFalse(new User(null, "98765").isCellValid());

        Transaction t = Transaction.Factory.newTransaction(null, "100001", "2899", PaymentInstrumentType.DEBIT_CARD);
        assertEquals("100001", t.getOrderId());
        assertEquals("2899", t.getAmount());
        assertEquals(PaymentInstrumentType.DEBIT_CARD, t.getPaymentType());
        assertNull(t.getChecksum());
        t.updateUser(null);
        assertNull(t.getUser());
        t.updateUser(given);
        User held = t.getUser();
        assertNotSame(given, held);
        given.setEmail("changed@store.example");
        assertEquals("buyer@store.example", held.getEmail());
        t.updateUser(new User(null, "9123456789"));
        assertSame(held, t.getUser());
        assertNull(held.getEmail());
        assertEquals("9123456789", held.getCell());

        Gson gson = new Gson();
        assertTrue(gson.fromJson("{instalmentCount:2,instalmentInterval:1,productid:'P1'}",
                Transaction.SubscriptionDetails.class).isValid());
        assertFalse(gson.fromJson("{instalmentCount:1,instalmentInterval:1,productid:'P1'}",
                Transaction.SubscriptionDetails.class).isValid());
        assertFalse(gson.fromJson("{instalmentCount:2,instalmentInterval:0,productid:'P1'}",
                Transaction.SubscriptionDetails.class).isValid());
        assertFalse(gson.fromJson("{instalmentCount:2,instalmentInterval:1,productid:' '}",
                Transaction.SubscriptionDetails.class).isValid());
    }

    /** The launcher start: splash, then home with the store's strips, and the drawer's categories. */
    @Test
    public void launchShowsHomeAndDrawerCategories() {
        HomeActivity a = launch(null);
        assertTrue(BaseFragment.getTopFragment(a.getSupportFragmentManager()) instanceof HomeFragment);
        assertNull(a.getSupportFragmentManager().findFragmentByTag(SplashFragment.getTagName()));
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
        text(a, "Deals of the Day");
        text(a, "Bosch GSB 500 W Impact Drill");

        DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        text(a, "Top Categories");
        text(a, "Tools & Hardware");
        text(a, "Electricals");
        text(a, "Apparel & Safety");
        assertTrue(texts(a, "Office Supplies").isEmpty());
        text(a, "All Categories");
    }
}
