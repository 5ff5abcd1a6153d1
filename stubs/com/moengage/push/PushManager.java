// Stand-in for the MoEngage SDK's com.moengage.push.PushManager.
// As in the SDK, the push handler is the app's com.moengage.push.gcm.PushHandlerImpl, loaded by
// class name; received messages go to the message listener (a plain PushMessageListener until the
// app sets its own).
package com.moengage.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.moe.pushlibrary.MoEHelper;
import com.moengage.config.ConfigurationProvider;

public class PushManager {

    private static final String PUSH_HANDLER_CLASS = "com.moengage.push.gcm.PushHandlerImpl";

    public interface PushHandler {

        String registerForPushToken(Context context);

        void handlePushPayload(Context context, Intent intent);

        void deleteGCMToken(Context context, String senderId);
    }

    private static PushManager sInstance;

    private final PushHandler mPushHandler;
    private PushMessageListener mMessageListener = new PushMessageListener();

    private PushManager() {
        mPushHandler = loadPushHandler();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    private static PushHandler loadPushHandler() {
        try {
            return (PushHandler) Class.forName(PUSH_HANDLER_CLASS).newInstance();
        } catch (Exception e) {
            Log.e(MoEHelper.TAG, "PushManager: cannot load " + PUSH_HANDLER_CLASS, e);
            return null;
        }
    }

    public PushHandler getPushHandler() {
        return mPushHandler;
    }

    public void setMessageListener(PushMessageListener listener) {
        mMessageListener = listener;
    }

    public PushMessageListener getMessageListener() {
        return mMessageListener;
    }

    /**
     * Keeps the new push token. Sending it to MoEngage's servers is a service the stand-in leaves
     * out.
     */
    public void refreshToken(Context context, String token) {
        ConfigurationProvider.getInstance().setGCMToken(context, token);
    }
}
