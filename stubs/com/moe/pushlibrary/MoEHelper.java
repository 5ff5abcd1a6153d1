// Stand-in for the MoEngage SDK's com.moe.pushlibrary.MoEHelper.
// Event and user-attribute tracking is a MoEngage service: the calls run and record nothing.
package com.moe.pushlibrary;

import android.content.Context;

import org.json.JSONObject;

import java.util.Date;

public class MoEHelper {

    public static final String TAG = "MoEngage";

    public static boolean APP_DEBUG = false;

    private static MoEHelper sInstance;

    private MoEHelper() {
    }

    public static synchronized MoEHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MoEHelper();
        }
        return sInstance;
    }

    public void trackEvent(String action, JSONObject attrs) {
    }

    public void setUserAttribute(String name, String value) {
    }

    public void setUserAttribute(String name, float value) {
    }

    public void setUserAttribute(String name, Date value) {
    }

    public void logoutUser() {
    }
}
