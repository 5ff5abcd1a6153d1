package com.moe.pushlibrary;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.moe.pushlibrary.utils.MoEHelperUtils;
import com.moengage.push.MoEPushWorker;
import com.moengage.push.MoEngageNotificationUtils;

/**
 * This class provides utilities to receive push events
 * 
 */

@Deprecated
public final class PushGCMReceiverHook {

	/**
	 * Read once when the class loads; later changes to the debug setting are not seen here.
	 */
	private static final boolean DEBUG = MoEHelperUtils
			.isDebugEnabled();

	/**
	 * This method is used to check if MoEngage should process the push event
	 * 
	 * @param context
	 *            - The targeted context
	 * @param intent
	 *            - The received intent
	 * @return boolean - if the intent has been handled
	 */
	public static boolean onReceiveHook(Context context, Intent intent) {
		if (DEBUG)
			Log.d(MoEHelper.TAG,
					"PushGCMReceiverHook:Start processing GCM intent");

		// The null checks come after the first debug log, so that line can appear even when the
		// call then throws.
		if (context == null)
			throw new IllegalArgumentException(
					"Context instance cannot be null");
		if (intent == null)
			throw new IllegalArgumentException(
					"Intent instance cannot be null");

		if (DEBUG)
			MoEHelperUtils.dumpIntentExtras(intent);

		String action = intent.getAction();
		boolean isHandled = false;

		// We will handle if it is a MoEngage message or if it is a GCM registration message
		if (isFromMoEngagePlatform(intent) || (!TextUtils.isEmpty(action) &&
				"com.google.android.c2dm.intent.REGISTRATION".equals(action))) {

			if (DEBUG)
				Log.d(MoEHelper.TAG,
						"PushGCMReceiverHook:onReceiveHook:handling notification or registration");

			// Start the service, keeping the device awake while it is
												// launching.
			ComponentName comp = new ComponentName(context.getPackageName(),
                    MoEPushWorker.class.getName());
			
			// setComponent rewrites the received intent in place, so the same intent, extras
			// included, is handed to MoEPushWorker and the caller's object now targets that
			// component. startWakefulService holds a wake lock until the worker releases it.
			WakefulBroadcastReceiver.startWakefulService(context, (intent.setComponent(comp)));
			
			if (DEBUG)
				Log.d(MoEHelper.TAG,
						"PushGCMReceiverHook:onReceiveHook:MoEngage GCM intent processed");

			isHandled = true;
		}

		// False means neither a MoEngage payload nor a registration intent, so the caller must
		// process it itself.
		return isHandled;
	}

	@Deprecated
	public static boolean isFromMoEngagePlatform(Intent intent) {
		// Extras may be null when the intent carries none.
		Bundle data = intent.getExtras();
		return isFromMoEngagePlatform(data);
	}

	@Deprecated
	public static boolean isFromMoEngagePlatform(Bundle data) {
		return MoEngageNotificationUtils.isFromMoEngagePlatform(data);
	}

}
