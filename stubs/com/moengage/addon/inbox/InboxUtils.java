// Stand-in for the MoEngage inbox add-on's com.moengage.addon.inbox.InboxUtils: reads a stored
// message's payload (the push extras as JSON: gcm_title, gcm_alert, gcm_coupon_code,
// MOE_MSG_RECEIVED_TIME) and its clicked flag.
package com.moengage.addon.inbox;

import android.database.Cursor;

import com.moe.pushlibrary.providers.MoEDataContract;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InboxUtils {

    /**
     * When the message was received, in the given SimpleDateFormat pattern.
     */
    public static String getTimeStamp(String payload, String format) {
        return new SimpleDateFormat(format).format(new Date(parse(payload).optLong("MOE_MSG_RECEIVED_TIME")));
    }

    public static boolean hasCouponCode(String payload) {
        return parse(payload).has("gcm_coupon_code");
    }

    /**
     * The coupon code, or null when the message has none.
     */
    public static String getCouponCode(String payload) {
        return parse(payload).optString("gcm_coupon_code", null);
    }

    public static String getTitle(String payload) {
        return parse(payload).optString("gcm_title", null);
    }

    public static String getMessage(String payload) {
        return parse(payload).optString("gcm_alert", null);
    }

    public static boolean isClicked(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(MoEDataContract.MessageEntity.MSG_CLICKED)) == 1;
    }

    /**
     * Payloads are stored by PushMessageListener as JSON text.
     */
    static JSONObject parse(String payload) {
        try {
            return new JSONObject(payload);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Inbox payload is not JSON: " + payload, e);
        }
    }
}
