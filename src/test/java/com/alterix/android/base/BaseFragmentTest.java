package com.alterix.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.eventbus.AlterixEventBus;
import com.alterix.eventbus.EventObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Issue 4: a screen in HomeActivity's container gets its replies, errors and events. */
public class BaseFragmentTest extends ShopRobolectricCase {

    /** A screen that records what BaseFragment hands it. */
    public static class Probe extends BaseFragment {
        final List<Integer> replies = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();
        final List<Integer> retried = new ArrayList<>();
        final List<Integer> events = new ArrayList<>();

        @Override
        protected int getLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected Scrollable createScrollable() {
            return null;
        }

        @Override
        protected String getFragmentTitle() {
            return null;
        }

        @Override
        public boolean handleResponse(Request request, JSONObject response, Response volleyResponse) {
            replies.add(request.getIdentifier());
            return true;
        }

        @Override
        public boolean handleErrorResponse(Request request, VolleyError error) {
            errors.add(request.getIdentifier());
            return super.handleErrorResponse(request, error);
        }

        @Override
        protected void retryFailedRequest(int identifier, Request oldRequest, VolleyError error) {
            retried.add(identifier);
        }

        @Override
        public void onEvent(EventObject eventObject) {
            events.add(eventObject.id);
        }

        void get(int id, String path) {
            getNetworkManager().jsonRequestGet(id, path, null, this, this, false);
            idle();
        }
    }

    static Probe open(HomeActivity a) {
        Probe p = new Probe();
        BaseFragment.addToBackStack(a, p, "probe");
        idle();
        return p;
    }

    /** Replies and errors reach the screen with their identifiers while it is on screen, not after. */
    @Test
    public void screenGetsRepliesAndErrorsWithRetry() {
        HomeActivity a = launch(null);
        Probe p = open(a);
        assertSame(p, BaseFragment.getTopFragment(a.getSupportFragmentManager()));

        int ok = RequestIdentifer.STATIC_MAP_REQ.ordinal();
        int bad = RequestIdentifer.CATEGORY_REQUEST_ID.ordinal();
        p.get(ok, "config/v1/StaticMap");
        assertEquals(List.of(ok), p.replies);
        p.get(bad, "config/v1/NoSuchThing");
        assertEquals(List.of(bad), p.errors);
        TextView bar = (TextView) a.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("No such endpoint: GET /mobileapi/config/v1/NoSuchThing", bar.getText().toString());
        tap(a, "Retry");
        assertEquals(List.of(bad), p.retried);

        a.onBackPressed();
        idle();
        p.get(ok, "config/v1/StaticMap");
        assertEquals(1, p.replies.size());
    }

    /** popToHome leaves the first screen; events reach the screen on show, not the ones gone. */
    @Test
    public void popToHomeAndEvents() throws Exception {
        HomeActivity a = launch(null);
        FragmentManager fm = a.getSupportFragmentManager();
        Probe first = open(a);
        Probe second = open(a);
        assertEquals(2, fm.getBackStackEntryCount());
        AlterixEventBus.getInstance().postEvent(501);
        idle();
        assertEquals(List.of(501), second.events);

        BaseFragment.popToHome(a);
        idle();
        assertEquals(0, fm.getBackStackEntryCount());
        assertTrue(BaseFragment.getTopFragment(fm) instanceof HomeFragment);
        assertFalse(first.isAdded() || second.isAdded());

        Probe shown = open(a);
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                AlterixEventBus.getInstance().postEvent(502);
            }
        });
        poster.start();
        poster.join();
        idle();
        assertEquals(List.of(502), shown.events);
        assertEquals(List.of(501), second.events);
        assertFalse(first.events.contains(502));
    }
}
