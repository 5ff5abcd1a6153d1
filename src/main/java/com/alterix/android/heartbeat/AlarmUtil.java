/*
 * Schedules heartbeat reporting from feature-map settings. initHeartbeat builds the user extras
 * and reads both intervals into the shared static fields. It then starts HeartbeatService at once
 * for a due foreground beat and re-arms a repeating alarm for a due background beat. A beat is due
 * when the time since its last send, stored in DataStore, exceeds the interval.
 */
package com.alterix.android.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.model.User;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.featuremap.FeatureMapUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmUtil {

    /**
     * Foreground interval in ms, set by initHeartbeat; while it is 0 the foreground beat stays
     * off.
     */
    public static long REPEAT_INTERVAL = 0;

    /**
     * Background interval in ms; startAlarm reads whatever value initHeartbeat last stored here.
     */
    public static long REPEAT_INTERVAL_BACKGROUND = 0;

    public static void startAlarm(Context context, Bundle bundle) {

        Intent alarmIntent = new Intent(context, HeartbeatService.class);
        alarmIntent.putExtras(bundle);
        // An existing matching intent is cancelled first, so the alarm carries the new extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        TLog.d("Setting background heart beat alarm for " + (REPEAT_INTERVAL_BACKGROUND) + " miliseconds");

        // RTC uses wall-clock time without waking the device; the first trigger is now, then
        // roughly every background interval.
        manager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                REPEAT_INTERVAL_BACKGROUND, pendingIntent);
    }

    public static void cancelAlarm(Context context) {
        Intent alarmIntent = new Intent(context, HeartbeatService.class);
        // Extras are ignored when matching PendingIntents, so this matches the alarm that
        // startAlarm created for the same service with request code 0.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);

    }

    public static void initHeartbeat(Context context, boolean isHeartbeat) {
        Bundle bundle = new Bundle();

        User user = DataStore.getUser(context);
        String phone = CommonUtils.getDevicePhoneNUmber(context);
        if (user != null) {
            // A signed-in user's stored phone replaces a blank device number.
            if (phone.trim().equals("")) {
                phone = user.getPhoneNumber();
            }
            bundle.putString("EMAIL_", user.getEmail());
            bundle.putString("LOGIN_TYPE_", user.getUsertype().toString());
            bundle.putString("MOBILE_", phone);
        } else {
            bundle.putString("EMAIL_", CommonUtils.getDeviceEmail(context));
            bundle.putString("MOBILE_", phone);
            bundle.putString("LOGIN_TYPE_", CommonUserUtil.UserType.GUEST.toString());
        }

        FeatureMapUtil.Feature featuremap = FeatureMapUtil.getFeatureMap("heartbeat_foreground");
        FeatureMapUtil.Feature featuremap_background = FeatureMapUtil.getFeatureMap("heartbeat_background");

        try {
            // The interval is given in seconds: 900 becomes 900,000 ms. On a JSON error the fields
            // keep their earlier values; a failure on the next line updates only the foreground
            // value.
            REPEAT_INTERVAL = new JSONObject(featuremap.PARAMS).getLong("interval") * 1000;
            REPEAT_INTERVAL_BACKGROUND = new JSONObject(featuremap_background.PARAMS).getLong("interval") * 1000;
        } catch (JSONException e) {
            TLog.d("Exception", e);
        }

        Long lastForGroundTime = DataStore.getForgroundHeartBeatLastUpdated(context);

        if (featuremap.isActive() && REPEAT_INTERVAL > 0&& !isHeartbeat) {
            long elapsed_time = System.currentTimeMillis() - lastForGroundTime;
            TLog.d("BaseService- HeartbeatService:Sending HeartBeat The elapsed Forground time is  " + elapsed_time);
            // Example: with an interval of 3,600,000 ms and a last send 4,000,000 ms ago,
            // 4,000,000 > 3,600,000, so the service starts now.
            if (elapsed_time > REPEAT_INTERVAL) {
                bundle.putBoolean("HEARTBEAT_FLAG_", false);
                startService(context, bundle);
            }
        }
        Long lastBackGroundTime = DataStore.getBackgroundHeartBeatLastUpdated(context);
        if (!featuremap_background.isActive()) {
            // A disabled background beat drops any alarm that is already set.
            cancelAlarm(context);
        }
        if (featuremap_background.isActive() && REPEAT_INTERVAL_BACKGROUND > 0) {

            bundle.putLong("REPEAT_INTERVAL_BACKGROUND", REPEAT_INTERVAL_BACKGROUND);

            long elapsed_time = System.currentTimeMillis() - lastBackGroundTime;
            TLog.d("BaseService- HeartbeatService:Sending HeartBeat The elapsed Background time is  " + elapsed_time);

            // Re-armed only after a full interval has passed, so frequent calls don't keep pushing
            // the alarm's first trigger back to now.
            if (elapsed_time > REPEAT_INTERVAL_BACKGROUND) {
                cancelAlarm(context);
                bundle.putBoolean("HEARTBEAT_FLAG_", true);
                startAlarm(context, bundle);
            }
        }
    }

    /**
     * Runs HeartbeatService once with the given extras, outside any alarm.
     */
    public static void startService(Context context, Bundle bundle) {

        Intent serviceIntent = new Intent(context, HeartbeatService.class);
        serviceIntent.putExtras(bundle);
        context.startService(serviceIntent);
    }


}
