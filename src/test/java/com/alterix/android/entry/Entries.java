package com.alterix.android.entry;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.model.User;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** What the deep link and push tap tests share: their intents, one app run at a time, the screen shown. */
final class Entries {

    private static ActivityController<HomeActivity> running;

    private Entries() {
    }

    static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://shop.example/" + path));
    }

    /** A tapped MoEngage push: the launcher intent with the push's extras (key, value, ...). */
    static Intent push(String... extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("MOE_NOTIFICATION_ID", "1");
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** Starts the app with the intent (closing the one started before) and waits for its screen. */
    static HomeActivity open(Intent intent) {
        close();
        running = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        ShopRobolectricCase.idle();
        return running.get();
    }

    /** Hands the intent to the running app (singleTop) and waits for the screen it opens after 100 ms. */
    static void newIntent(Intent intent) {
        running.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShopRobolectricCase.idle();
    }

    static void close() {
        ActivityController<HomeActivity> last = running;
        running = null;
        if (last != null && !last.get().isDestroyed()) {
            last.pause().stop().destroy();
        }
        ShopRobolectricCase.idle();
    }

    static Fragment top(HomeActivity activity) {
        return BaseFragment.getTopFragment(activity.getSupportFragmentManager());
    }

    static String loadedUrl(HomeActivity activity) {
        WebView web = findWebView(top(activity).getView());
        return shadowOf(web).getLastLoadedUrl();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A new store user with one cash-on-delivery order, signed in on this device; returns the order id. */
    static String signedInUserWithOrder() {
        String email = "link-" + System.nanoTime() + "@store.example";
        Records.User u = Store.addUser(email, "secret12", "Link", "Tester");
        Records.Order o = new Records.Order();
        o.orderId = String.valueOf(900000000 + System.nanoTime() % 100000000);
        o.userId = u.id;
        o.email = email;
        o.status = "pending";
        o.paymentMethod = "cashondelivery";
        o.createdAt = Store.now();
        o.history.add(new Records.History("pending", o.createdAt));
        synchronized (Store.get()) {
            Store.get().orders.put(o.orderId, o);
        }
        User user = new User();
        user.setUserId(u.id);
        user.setEmail(email);
        user.setFirstname("Link");
        user.setLastname("Tester");
        user.setUsertype(CommonUserUtil.UserType.EMAIL);
        DataStore.setUser(RuntimeEnvironment.getApplication(), user);
        return o.orderId;
    }
}
