/*
 * Checks that a push arriving through the MoEngage handler on a background thread is written to
 * the MoEngage message provider. Home's toolbar menu is rebuilt only once the main looper runs.
 * The test adds an active push_notification_sdk feature and re-runs the application's onCreate, so
 * CustomPushListener is registered. Its finally block removes the feature and puts back a plain
 * PushMessageListener. A second payload handed over on the main thread is routed to MoEPushWorker,
 * which the test starts by hand and then polls the provider for.
 */
package com.alterix.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.alterix.android.AlterixApplication;
import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.storeserver.Store;
import com.google.gson.JsonObject;
import com.moe.pushlibrary.providers.MoEDataContract.MessageEntity;
import com.moengage.push.MoEPushWorker;
import com.moengage.push.PushManager;
import com.moengage.push.PushMessageListener;
import com.moengage.push.gcm.PushHandlerImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A MoEngage push arriving while the app runs is kept in the inbox and home's menu is rebuilt. */
public class PushReceivedTest extends ShopRobolectricCase {

    /**
     * Builds the smallest bundle the tests use: push_from "moengage" with the title in gcm_title
     * and the body in gcm_alert.
     */
    static Bundle message(String title, String text) {
        Bundle b = new Bundle();
        b.putString("push_from", "moengage");
        b.putString("gcm_title", title);
        b.putString("gcm_alert", text);
        return b;
    }

    static int inbox(Application app) {
        // Counts the rows of the MoEngage messages provider; try-with-resources closes the cursor
        // on every path.
        try (Cursor c = app.getContentResolver().query(MessageEntity.getContentUri(app),
                MessageEntity.PROJECTION, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void receivedPushIsStoredAndHomeMenuRefreshed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject features = Store.features();
        JsonObject sdk = new JsonObject();
        sdk.addProperty("is_active", 1);
        // The feature is added before launch, so the stored feature map read by onCreate includes
        // it.
        features.add("push_notification_sdk", sdk);
        try {
            HomeActivity a = launch(null);
            // The next start of the app reads the stored feature map and registers its push listener.
            ((AlterixApplication) app).onCreate();
            assertTrue(PushManager.getInstance(app).getMessageListener() instanceof CustomPushListener);

            HomeFragment home = (HomeFragment) top(a);
            Toolbar toolbar = (Toolbar) home.getView().findViewById(R.id.toolbar);
            // This exact menu item instance is kept so a later rebuild can be detected by
            // identity.
            MenuItem before = toolbar.getMenu().findItem(R.id.action_notification);

            final Bundle push = message("Monsoon sale", "Umbrellas and raincoats at 30% off");
            Thread gcm = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The payload is handled off the main thread, and join waits for it, so the
                    // provider write is done before the query.
                    new PushHandlerImpl().handlePushPayload(app, push);
                }
            });
            gcm.start();
            gcm.join();

            try (Cursor c = app.getContentResolver().query(MessageEntity.getContentUri(app),
                    MessageEntity.PROJECTION, null, null, null)) {
                assertEquals(1, c.getCount());
                c.moveToFirst();
                // Column 2 of the projection holds the stored payload text, which must contain the
                // title.
                assertTrue(c.getString(2).contains("Monsoon sale"));
            }
            // The item is unchanged until the main looper runs, so the rebuild is posted rather
            // than done on the push thread.
            assertSame(before, toolbar.getMenu().findItem(R.id.action_notification));
            shadowOf(Looper.getMainLooper()).idle();
            idle();
            // After both idles the menu was inflated again, so the bell is a new item instance.
            assertNotSame(before, toolbar.getMenu().findItem(R.id.action_notification));

            // A payload handed over on the main thread is passed to the push worker, whose thread stores it.
            shadowOf(app).clearStartedServices();
            new PushHandlerImpl().handleGCMPayload(app, message("Diwali offers", "Lamps at 20% off"));
            Intent work = shadowOf(app).getNextStartedService();
            assertEquals(MoEPushWorker.class.getName(), work.getComponent().getClassName());
            // Robolectric does not run a started service by itself, so the worker is built with
            // the captured intent and given start id 1.
            Robolectric.buildService(MoEPushWorker.class, work).create().startCommand(0, 1);
            // The worker stores on its own thread; the loop polls up to 100 times 50 ms (5 s) for
            // the second row.
            for (int i = 0; i < 100 && inbox(app) < 2; i++) {
                Thread.sleep(50);
            }
            assertEquals(2, inbox(app));
        } finally {
            features.remove("push_notification_sdk");
            // Replacing the listener keeps CustomPushListener from reaching later tests.
            PushManager.getInstance(app).setMessageListener(new PushMessageListener());
        }
    }
}
