// Stand-in for the MoEngage SDK's com.moengage.push.PushMessageListener.
// Its onMessagereceived does what the SDK's own does with a MoEngage push as far as the app sees
// it: the message (its extras as JSON, plus MOE_MSG_RECEIVED_TIME) is stored in the inbox
// (MoEDataContract.MessageEntity). Pushes from elsewhere are left alone. No system notification is
// shown. Called off the main thread.
package com.moengage.push;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.providers.MoEDataContract;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageListener {

    public void onMessagereceived(Context context, Bundle extras) {
        if (!MoEngageNotificationUtils.isFromMoEngagePlatform(extras)) {
            return;
        }
        long receivedTime = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            for (String key : extras.keySet()) {
                payload.put(key, JSONObject.wrap(extras.get(key)));
            }
            payload.put("MOE_MSG_RECEIVED_TIME", receivedTime);
        } catch (JSONException e) {
            Log.e(MoEHelper.TAG, "PushMessageListener: onMessagereceived", e);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MoEDataContract.MessageEntity.GTIME, receivedTime);
        values.put(MoEDataContract.MessageEntity.MSG_DETAILS, payload.toString());
        context.getContentResolver().insert(MoEDataContract.MessageEntity.getContentUri(context), values);
    }
}
