package com.alterix.android.notification;

import android.content.Context;
import android.os.Bundle;

import com.moengage.push.PushMessageListener;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.eventbus.AlterixEventBus;

/**
 * MoEngage push listener. MoEngage first handles the message (stores it in its inbox), then the
 * app is told a notification arrived. Called off the main thread; the bus delivers on the main
 * thread.
 */
public class CustomPushListener extends PushMessageListener {

    @Override
    public void onMessagereceived(Context context, Bundle extras) {
        // Super runs first, so MoEngage has stored the message before the event tells the app it
        // arrived.
        super.onMessagereceived(context, extras);
        AlterixEventBus.getInstance().postEvent(EventConstants.NOTIFICATION_RECIEVED);
    }
}
