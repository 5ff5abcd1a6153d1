package com.alterix.android.Analytics;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * Holds the app's Google Analytics tracker. Until createInstance runs there is no tracker, and
 * hits are dropped.
 */
public class TrackingManager {

    private static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";

    private static Tracker tracker;

    public static void createInstance(Activity activity) {
        // The application context is used, so the static tracker does not keep the activity alive.
        // A second call replaces the tracker.
        tracker = GoogleAnalytics.getInstance(activity.getApplicationContext()).newTracker(GA_TRACKING_ID);
    }

    /**
     * Sends a screen view hit under screenName. extraParams (Measurement Protocol keys) are added
     * to the hit; callers pass null when there are none.
     */
    public static void sendHit(HitBuilders.ScreenViewBuilder builder, Map<String, String> extraParams,
            String screenName) {
        if (tracker == null) {
            return;
        }
        Map<String, String> hit = builder.build();
        if (extraParams != null) {
            // On a duplicate key, putAll lets the extraParams value win over the builder's value.
            hit.putAll(extraParams);
        }
        // The screen name stays set on the tracker. Later hits, events included, carry it until
        // the next sendHit.
        tracker.setScreenName(screenName);
        tracker.send(hit);
    }

    /**
     * Package-private: callers outside the package go through TrackerUtil.
     */
    static void sendEvent(HitBuilders.EventBuilder builder) {
        if (tracker == null) {
            return;
        }
        tracker.send(builder.build());
    }
}
