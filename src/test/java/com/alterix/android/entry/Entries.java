package com.alterix.android.entry;

import static com.alterix.android.ShopRobolectricCase.find;
import static com.alterix.android.ShopRobolectricCase.idle;
import static com.alterix.android.ShopRobolectricCase.later;
import static com.alterix.android.ShopRobolectricCase.newUser;
import static com.alterix.android.ShopRobolectricCase.signedIn;
import static com.alterix.android.ShopRobolectricCase.top;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the deep link and push tap tests share: their intents, one app run at a time, the screen shown. */
final class Entries {

    /**
     * Only one app run lives at a time; open closes the previous one first.
     */
    private static ActivityController<HomeActivity> running;

    private Entries() {
    }

    /** A tapped MoEngage push: the launcher intent with the push's extras (key, value, ...). */
    static Intent push(String... extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("MOE_NOTIFICATION_ID", "1");
        // Extras come in key and value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** Starts the app with the intent (closing the one started before) and waits for its screen. */
    static HomeActivity open(Intent intent) {
        close();
        running = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return running.get();
    }

    /** Hands the intent to the running app (singleTop) and waits for the screen it opens after 100 ms. */
    static void newIntent(Intent intent) {
        running.newIntent(intent);
        later(100);
    }

    static void close() {
        ActivityController<HomeActivity> last = running;
        // The field is cleared before the activity is taken down, so the next open starts from
        // nothing.
        running = null;
        // An activity that is already destroyed is not driven through its lifecycle again.
        if (last != null && !last.get().isDestroyed()) {
            last.pause().stop().destroy();
        }
        // Idles even when nothing was running, so pending work ends before the next start.
        idle();
    }

    static String loadedUrl(HomeActivity activity) {
        // The top fragment must hold a WebView.
        return shadowOf(find(top(activity).getView(), WebView.class)).getLastLoadedUrl();
    }

    /** A new store user with one cash-on-delivery order, signed in on this device; returns the order id. */
    static String signedInUserWithOrder() {
        Records.User u = signedIn(newUser("Link", "Tester"));
        Records.Order o = new Records.Order();
        // The id lies in 900000000..999999999 for a non-negative nanoTime. For example,
        // 12345678901 % 100000000 = 45678901 gives 945678901.
        o.orderId = String.valueOf(900000000 + System.nanoTime() % 100000000);
        o.userId = u.id;
        o.email = u.email;
        o.status = "pending";
        o.paymentMethod = "cashondelivery";
        o.createdAt = Store.now();
        // History starts with the pending entry, which the track-order screen shows as "Pending".
        o.history.add(new Records.History("pending", o.createdAt));
        // The store's answers take the same lock, so none of them sees the orders map mid-change.
        synchronized (Store.get()) {
            Store.get().orders.put(o.orderId, o);
        }
        return o.orderId;
    }
}
