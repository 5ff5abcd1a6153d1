/*
 * Runs one heartbeat report per accepted intent. onHandleIntent keeps the intent in mIntent and
 * drops any intent that lacks HEARTBEAT_FLAG_, or a background one when that feature is off.
 * Otherwise BaseService sets up the session, and onSessionLoad sends the report. sendHeartbeat
 * posts the tracking request and stamps the last-sent time in the slot that matches the flag.
 */
package com.alterix.android.heartbeat;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.alterix.android.base.BaseService;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.model.User;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.DeviceUtils;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.featuremap.FeatureMapUtil;

import java.util.Map;

public class HeartbeatService extends BaseService {

    /**
     * Android creates services through this no-arg constructor; the name labels the worker thread.
     */
    public HeartbeatService() {
        super("Alterix HeartBeat");
    }

    public HeartbeatService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stored before the checks because sendHeartbeat reads it later from the session callback;
        // each new intent replaces it.
        mIntent = intent;

        // An intent without HEARTBEAT_FLAG_ can't say which mode it runs in, so it is dropped.
        if (intent == null || intent.getExtras() == null || !(intent.getExtras().containsKey("HEARTBEAT_FLAG_"))) {

            TLog.d("BaseService- HeartbeatService: intent is null");
            stopSelf();
        } else {
            boolean isHeartbeat = intent.getExtras().getBoolean("HEARTBEAT_FLAG_", false);
            // Only a background beat is stopped here, because an earlier alarm can still fire
            // after the feature is turned off.
            if (isHeartbeat && !FeatureMapUtil.isFeatureEnabled("heartbeat_background")) {
                TLog.d("BaseService- HeartbeatService: featuremap disabled for heartbeat_background");
                stopSelf();
            } else {
                super.onHandleIntent(intent);
            }
        }
    }

    @Override
    public void onSessionInit(boolean isExpired) {
        super.onSessionInit(isExpired);
    }

    @Override
    public void onSessionLoad(boolean success) {
        super.onSessionLoad(success);
        sendHeartbeat();
    }

    private void sendHeartbeat() {
        if (mIntent == null) {
            // no intent, exiting service
            TLog.d("HeartbeatService: Intent is null. exiting service..");
            return;
        }
        // Without a network the beat is skipped and no timestamp is written, so the next
        // initHeartbeat still finds it due.
        if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {
            // no network available, exiting service
            TLog.d("HeartbeatService: Network not available, try again after 1 hour ");
            return;
        }
        Bundle bundle = mIntent.getExtras();
        String email = "";
        String phone = "";
        String loginType = "";
        String deviceId = CommonUtils.getDeviceId(getApplicationContext());
        boolean heartbeat_flag = false;
        if (bundle.containsKey("EMAIL_")) {
            email = bundle.getString("EMAIL_", "");
        }
        if (bundle.containsKey("MOBILE_")) {
            phone = bundle.getString("MOBILE_", "");
        }
        if (bundle.containsKey("LOGIN_TYPE_")) {
            loginType = bundle.getString("LOGIN_TYPE_", "");
        }
        // The flag is the only bundle value that survives; email, phone and login type are
        // recomputed below.
        if (bundle.containsKey("HEARTBEAT_FLAG_")) {
            heartbeat_flag = bundle.getBoolean("HEARTBEAT_FLAG_", false);

        }

        User user = DataStore.getUser(getApplicationContext());
        String devicePhone = CommonUtils.getDevicePhoneNUmber(getApplicationContext());
        // Same rule as AlarmUtil; guests send the device email and the GUEST type.
        if (user != null) {
            if (devicePhone.trim().equals("")) {
                devicePhone = user.getPhoneNumber();
            }
            phone = devicePhone;
            email = user.getEmail();
            loginType = user.getUsertype().toString();
        } else {
            email = CommonUtils.getDeviceEmail(getApplicationContext());
            phone = devicePhone;
            loginType = CommonUserUtil.UserType.GUEST.toString();
        }

        Map<String, String> params = PostParameters.getHeartBeatParams(deviceId, email, phone, loginType, DeviceUtils.getDeviceName(), DeviceUtils.getDeviceType(getApplicationContext()), heartbeat_flag);
        TLog.d("BaseService- HeartbeatService:Sending HeartBeat in " + heartbeat_flag + " Mode ");
        // This service is passed as both listeners, so replies reach onResponse and
        // onErrorResponse.
        networkManager.jsonRequestPost(
                RequestIdentifer.HEARTBEAT_REQ_ID.ordinal(),
                "customer/v1/TrackUserActivity", params, this, this, false);
        // Stamped as soon as the post is issued, whatever the reply, so a failed send still counts
        // as sent.
        if (heartbeat_flag) {
            DataStore.setBackgroundHeartBeatLastUpdated(getApplicationContext(), System.currentTimeMillis());
        } else {
            DataStore.setForgroundHeartBeatLastUpdated(getApplicationContext(), System.currentTimeMillis());
        }
    }

    @Override
    public void onErrorResponse(Request request, VolleyError error) {
        super.onErrorResponse(request, error);
        // The base class has already handled any 601 session retry; this only logs heartbeat
        // failures.
        if (request.getIdentifier() == RequestIdentifer.HEARTBEAT_REQ_ID.ordinal()) {
            TLog.d("Heartbeat service is getting failed due to some reason");
        }
    }
}
