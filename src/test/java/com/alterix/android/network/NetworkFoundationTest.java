package com.alterix.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.network.manager.NetworkManager;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.utility.session.SessionInitCallbackListener;
import com.alterix.android.utility.session.SessionUtil;
import com.alterix.storeserver.Store;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 2: signed requests and the app session, against the store stand-in (the heartbeat: heartbeat.HeartbeatTest). */
public class NetworkFoundationTest extends ShopRobolectricCase {

    /** Records what NetworkManager hands back to a listener. */
    static class Calls implements Response.Listener<JSONObject>, Response.ErrorListener {
        int id = -1;
        JSONObject reply;
        VolleyError error;

        @Override
        public void onResponse(Request<JSONObject> request, JSONObject response, Response<JSONObject> r) {
            id = request.getIdentifier();
            reply = response;
        }

        @Override
        public void onErrorResponse(Request<?> request, VolleyError e) {
            id = request.getIdentifier();
            error = e;
        }
    }

    static Calls get(int id, String path) {
        Calls calls = new Calls();
        NetworkManager.newInstance(RuntimeEnvironment.getApplication(), "")
                .jsonRequestGet(id, path, null, calls, calls, false);
        idle();
        return calls;
    }

    /**
     * The launch (no stored session) fetches a session and stores it as the store has it. A
     * request through NetworkManager then gets its JSON reply with its identifier: the store
     * answers an API route only when XTIMESTAMP/XHASH are there and XHASH is the MD5 of
     * timestamp|XAPPSESSION|secret (else 401), and the app hashes with its stored session, so a
     * reply proves all three headers arrived. An error reply also keeps its identifier.
     */
    @Test
    public void launchSessionSignsRequestsAndRepliesKeepTheirIdentifier() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(DataStore.getSession(app));
        launch(null);
        String sid = DataStore.getSession(app);
        Store s = Store.get();
        synchronized (s) {
            assertEquals(s.sessions.get(sid).expiresAt, DataStore.getSessionExpiry(app));
        }

        Calls ok = get(RequestIdentifer.STATIC_MAP_REQ.ordinal(), "config/v1/StaticMap");
        assertNull(ok.error);
        assertEquals(RequestIdentifer.STATIC_MAP_REQ.ordinal(), ok.id);
        assertEquals("Deals of the Day", ok.reply.optJSONObject("data").optJSONObject("day-deals").optString("label"));

        Calls missing = get(RequestIdentifer.CATEGORY_REQUEST_ID.ordinal(), "config/v1/NoSuchThing");
        assertEquals(RequestIdentifer.CATEGORY_REQUEST_ID.ordinal(), missing.id);
        assertEquals(404, missing.error.networkResponse.statusCode);
    }

    /** SessionUtil's rules: none stored or a passed expiry asks for a new one; a reply without one keeps the stored one. */
    @Test
    public void sessionRules() {
        Application app = RuntimeEnvironment.getApplication();
        SessionProbe l = new SessionProbe();
        SessionUtil.initSession(app, l);
        assertTrue(l.expired);
        SessionUtil.parseSessionID(app, new JSONObject(), l);
        assertFalse(l.loaded);
        assertNull(DataStore.getSession(app));
        DataStore.setSession(app, "s1");
        DataStore.setSessionExpiry(app, System.currentTimeMillis() / 1000 + 60);
        SessionUtil.initSession(app, l);
        assertFalse(l.expired);
        DataStore.setSessionExpiry(app, System.currentTimeMillis() / 1000 - 1);
        SessionUtil.initSession(app, l);
        assertTrue(l.expired);
    }

    static class SessionProbe implements SessionInitCallbackListener {
        boolean expired;
        boolean loaded;

        @Override
        public void onSessionInit(boolean isExpired) {
            expired = isExpired;
        }

        @Override
        public void onSessionLoad(boolean success) {
            loaded = success;
        }
    }
}
