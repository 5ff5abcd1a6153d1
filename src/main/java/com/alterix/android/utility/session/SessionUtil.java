package com.alterix.android.utility.session;

import android.content.Context;

import com.alterix.android.data.Session.SessionData;
import com.alterix.android.data.Session.SessionHolder;
import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.TLog;
import com.alterix.eventbus.AlterixEventBus;

import org.json.JSONObject;

/**
 * Checks and stores the app session that every request carries.
 */
public class SessionUtil {

    /**
     * Tells the listener whether a new session is needed: when none is stored or its expiry
     * (unix seconds) has passed.
     */
    public static void initSession(Context context, SessionInitCallbackListener listener) {
        String session = DataStore.getSession(context);
        // Both sides are unix seconds; an expiry equal to now already counts as expired.
        boolean isExpired = session == null
                || DataStore.getSessionExpiry(context) <= CommonUtils.getUnixTimeStamp();
        TLog.d("Session expired: " + isExpired);
        listener.onSessionInit(isExpired);
    }

    /**
     * Reads a session reply ({"status":..,"data":{"app_session":..,"expiry_date":..,
     * "expiry_date_ts":..}}), stores the session and its expiry, posts SESSION_SAVED and calls
     * onSessionLoad(true). A reply without a session stores nothing and calls
     * onSessionLoad(false).
     */
    public static void parseSessionID(Context context, JSONObject response, SessionInitCallbackListener listener) {
        boolean success = false;
        try {
            // The JSONObject is turned back into text only so Gson can map it onto SessionHolder.
            SessionHolder holder = GsonHelper.getGson().fromJson(response.toString(), SessionHolder.class);
            SessionData data = holder == null ? null : holder.getData();
            if (data != null && data.getAppSession() != null && data.getAppSession().length() > 0) {
                DataStore.setSession(context, data.getAppSession());
                // A reply without expiry_date_ts stores 0, so the next initSession reports the
                // session as expired.
                DataStore.setSessionExpiry(context, data.getExpiryDateTS() == null ? 0L : data.getExpiryDateTS());
                success = true;
            }
        } catch (Exception e) {
            // Any parse failure counts as no session: nothing more is stored and the listener gets
            // false.
            TLog.e("Unable to parse the session reply", e);
        }
        TLog.d("Session saved: " + success);
        if (success) {
            // Posted before onSessionLoad runs, but subscribers receive it later on the main
            // thread.
            AlterixEventBus.getInstance().postEvent(EventConstants.SESSION_SAVED);
        }
        // The listener is called on success and on failure alike.
        listener.onSessionLoad(success);
    }
}
