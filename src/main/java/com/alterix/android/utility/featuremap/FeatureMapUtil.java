package com.alterix.android.utility.featuremap;

import android.content.Context;

import com.alterix.android.AlterixApplication;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.utility.TLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers which features the server has switched on. The answers come from the last feature map
 * reply, kept in DataStore, so they are available at process start before any request. A key the
 * stored map lacks (or any key before the first reply) is an inactive feature with params "{}".
 */
public class FeatureMapUtil {

    /**
     * One feature: whether it is on and its parameters as JSON text.
     */
    public static class Feature {

        /**
         * Defaults to "{}" so callers can parse PARAMS without checking for null.
         */
        public String PARAMS = "{}";

        private boolean active;

        public boolean isActive() {
            return active;
        }
    }

    public static boolean isFeatureEnabled(String key) {
        return getFeatureMap(key).isActive();
    }

    /**
     * The feature stored under the key; never null.
     */
    public static Feature getFeatureMap(String key) {
        Feature feature = new Feature();
        // The stored text is parsed again on every call; nothing is cached.
        String featureMap = DataStore.getFeatureMap(AlterixApplication.getInstance());
        if (featureMap != null) {
            try {
                JSONObject item = new JSONObject(featureMap).optJSONObject(key);
                if (item != null) {
                    // Only is_active equal to 1 counts; 0, a missing key or non-numeric text give
                    // false.
                    feature.active = item.optInt("is_active") == 1;
                    // params is read as text; a JSON object given there comes back in its string
                    // form.
                    feature.PARAMS = item.optString("params", "{}");
                }
            } catch (JSONException e) {
                // Unreadable stored text leaves the default: inactive, params "{}".
                TLog.e("Stored feature map is not JSON", e);
            }
        }
        return feature;
    }

    /**
     * Stores the "data" object of a feature map reply
     * ({"data":{"&lt;key&gt;":{"is_active":1,"params":"&lt;json text&gt;"},...}}) in place of the
     * previous one. A reply without "data" changes nothing.
     */
    public static void saveFeatureMap(Context context, JSONObject reply) {
        JSONObject data = reply.optJSONObject("data");
        if (data != null) {
            // The whole map is replaced, so a feature the new reply leaves out becomes inactive.
            DataStore.setFeatureMap(context, data.toString());
        }
    }
}
