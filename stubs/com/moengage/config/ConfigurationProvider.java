// Stand-in for the MoEngage SDK's com.moengage.config.ConfigurationProvider: MoEngage's settings,
// kept in the app's SharedPreferences.
package com.moengage.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigurationProvider {

    private static final String PREF_NAME = "pref_moe";

    private static ConfigurationProvider sInstance;

    private ConfigurationProvider() {
    }

    public static synchronized ConfigurationProvider getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigurationProvider();
        }
        return sInstance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setDeviceRegistered(Context context, boolean registered) {
        prefs(context).edit().putBoolean("registered", registered).apply();
    }

    /**
     * The GCM sender id; none is configured, so null.
     */
    public String getSenderIdIfAny(Context context) {
        return prefs(context).getString("sender_id", null);
    }

    public void setGCMToken(Context context, String token) {
        prefs(context).edit().putString("gcm_token", token).apply();
    }

    public void setLastChatUpdatedNow(Context context) {
        prefs(context).edit().putLong("last_chat_updated", System.currentTimeMillis()).apply();
    }

    public void saveSmartTriggerList(Context context, String eventList) {
        prefs(context).edit().putString("smart_trigger_list", eventList).apply();
    }

    public void setInAppDelayDuration(Context context, int seconds) {
        prefs(context).edit().putInt("inapp_delay_duration", seconds).apply();
    }
}
