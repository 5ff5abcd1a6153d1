package com.alterix.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.storeserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app session the launch keeps (the heartbeat: heartbeat.HeartbeatTest). */
public class NetworkFoundationTest extends ShopRobolectricCase {

    /** A stored session that has expired is renewed on the next launch, and home loads with the new one. */
    @Test
    public void anExpiredSessionIsRenewedOnTheNextLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        DataStore.setSession(app, "expired-session");
        // The expiry is kept in seconds. This one lapsed one second ago.
        DataStore.setSessionExpiry(app, System.currentTimeMillis() / 1000 - 1);
        HomeActivity a = launch(null);
        String sid = DataStore.getSession(app);
        assertNotEquals("expired-session", sid);
        Store s = Store.get();
        synchronized (s) {
            // The stored expiry is the one the store recorded for the new session.
            assertEquals(s.sessions.get(sid).expiresAt, DataStore.getSessionExpiry(app));
        }
        // Home loads its data with the renewed session.
        text(a, "Deals of the Day");
    }
}
