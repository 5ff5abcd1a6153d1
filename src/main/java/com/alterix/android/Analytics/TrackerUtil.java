package com.alterix.android.Analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.alterix.android.utility.CommonUserUtil;

/**
 * Google Analytics events. Safe to call before TrackingManager.createInstance: the event is then
 * dropped.
 */
public class TrackerUtil {

    /**
     * Without a tracker the event is dropped in TrackingManager.sendEvent; nothing is queued for
     * later.
     */
    public static void trackEvent(String category, String action, String label) {
        TrackingManager.sendEvent(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                .setLabel(label));
    }

    /**
     * value is text, so it goes into custom dimension 1 rather than the numeric event value.
     */
    public static void trackEvent(String category, String action, String label, String value) {
        TrackingManager.sendEvent(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                .setLabel(label).setCustomDimension(1, value));
    }

    public static void trackLogin(String screenName, CommonUserUtil.UserType userType) {
        // userType must not be null: its toString() becomes the event label, and the screen name
        // becomes the category.
        trackEvent(screenName, "Login", userType.toString());
    }
}
