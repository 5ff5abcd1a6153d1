// Stand-in for the MoEngage SDK's com.moengage.push.MoEPushWorker: the service that the push
// intents are handed to (through WakefulBroadcastReceiver.startWakefulService). On its worker
// thread it gives a received GCM intent back to the push handler, or keeps a token handed over
// as the "registration_id" extra of an intent without action.
package com.moengage.push;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class MoEPushWorker extends IntentService {

    public MoEPushWorker() {
        super("MoEPushWorker");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.getAction() == null) {
            PushManager.getInstance(this).refreshToken(this, intent.getStringExtra("registration_id"));
        } else {
            PushManager.getInstance(this).getPushHandler().handlePushPayload(this, intent);
        }
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
