/*
 * Hands MoEngage-style push bundles straight to the push manager's message listener, then opens
 * the inbox from the home toolbar bell and checks what it lists. A bundle carrying gcm_coupon_code
 * gets a Copy Code button, which puts the code on the clipboard and shows a toast. An empty inbox
 * offers Shop Now, which leads back to home. Bundles are built by PushReceivedTest.message.
 */
package com.alterix.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.os.Bundle;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.NotificationFragment;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.moengage.push.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The notifications screen (toolbar bell): the received messages, their coupon codes, or "Shop Now". */
public class NotificationInboxTest extends ShopRobolectricCase {

    private static HomeActivity openInbox() {
        HomeActivity a = launch(null);
        // Clicking the menu item through the activity's shadow acts like tapping the bell.
        shadowOf(a).clickMenuItem(R.id.action_notification);
        idle();
        assertTrue(top(a) instanceof NotificationFragment);
        return a;
    }

    @Test
    public void inboxListsMessagesAndCopiesACoupon() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle coupon = PushReceivedTest.message("Weekend sale", "20% off all drills");
        // Only this message carries a coupon, so exactly one Copy Code button is expected below.
        coupon.putString("gcm_coupon_code", "DRILL20");
        PushManager.getInstance(app).getMessageListener().onMessagereceived(app, coupon);
        PushManager.getInstance(app).getMessageListener()
                .onMessagereceived(app, PushReceivedTest.message("Order shipped", "Your parcel is on its way"));

        HomeActivity a = openInbox();
        text(a, "Weekend sale");
        text(a, "20% off all drills");
        text(a, "Order shipped");
        text(a, "Your parcel is on its way");
        text(a, "DRILL20");
        // The count is 1 even with two messages, because only the couponed one gets a copy button.
        assertEquals(1, texts(a, "Copy Code").size());
        assertTrue(texts(a, "You have no notifications").isEmpty());

        // rotated with the inbox open: the app starts again at home, and the inbox opens again
        a = recreate();
        // After recreation the app is back at home, so the bell is tapped again; the stored
        // messages must still be there.
        shadowOf(a).clickMenuItem(R.id.action_notification);
        idle();
        text(a, "Weekend sale");

        tap(a, "Copy Code");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The coupon code must be the text of the clipboard's first item.
        assertEquals("DRILL20", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Coupon code copied to clipboard", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        idle();
        // Back from the inbox leads to home.
        assertTrue(top(a) instanceof HomeFragment);
    }

    @Test
    public void emptyInboxOffersShopNow() {
        HomeActivity a = openInbox();
        text(a, "You have no notifications");
        tap(a, "Shop Now");
        // Shop Now goes straight to home, with no back press.
        assertTrue(top(a) instanceof HomeFragment);
    }
}
