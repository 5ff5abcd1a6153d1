/*
 * Base IntentService that ensures an app session exists before subclass work runs. Each intent
 * lazily builds the NetworkManager, then SessionUtil inits the session with this service as
 * listener. onSessionInit either requests a new session or calls onSessionLoad, the empty hook
 * that subclasses override. A 601 code, as HTTP status or as response_code in any JSON reply,
 * triggers another session request, capped by one retry counter shared by both paths.
 */
package com.alterix.android.base;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alterix.android.network.manager.NetworkManager;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.session.SessionInitCallbackListener;
import com.alterix.android.utility.session.SessionUtil;

import java.util.Map;

import org.json.JSONObject;

public class BaseService extends IntentService implements Response.ErrorListener,
        Response.Listener<JSONObject>, SessionInitCallbackListener {

    protected NetworkManager networkManager; // network manager
    /**
     * Not set here; subclasses store the current intent so later session callbacks can reach its
     * extras.
     */
    protected Intent mIntent;
    /**
     * Counts session re-requests after 601 replies; the post-increment test lets 0, 1 and 2
     * through, so three retries, then it keeps growing until a session reply without 601 resets it
     * to 0.
     */
    private int sessionRetryCount;

    public BaseService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Created once per service instance, then reused by later intents and by loadSession.
        if (networkManager == null) {
            networkManager = NetworkManager.newInstance(this, NetworkManager.serverUrl("https://www.shop.example/mobileapi/"));
        }
        SessionUtil.initSession(this, this);
    }

    @Override
    public void onErrorResponse(Request request, VolleyError error) {
        TLog.d("BaseService: error response" + error.getLocalizedMessage());
        /**
         * check for server error
         * */
        if (error.networkResponse != null) {
            if (error.networkResponse.statusCode == 601) {
                TLog.e("Session request is failing due to " + error.getLocalizedMessage());
                if (sessionRetryCount++ < 3) {
                    loadSession();
                }
            }
        }


    }

    @Override
    public void onResponse(Request<JSONObject> request, JSONObject responseObject,
                           Response<JSONObject> response) {
        TLog.d("BaseService: response" + responseObject.toString());
        //pass the response to session finder to parse session information
        /**
         * check if the response is for session then the response is given to parse
         */
        if (request.getIdentifier() == RequestIdentifer.SESSION_REQUEST_ID.ordinal()) {
            // Only replies to the session request are parsed here; a 601 session reply is parsed
            // too before the retry check below.
            SessionUtil.parseSessionID(this, responseObject, this);
            // reset retry counter on successful fetch
            if (responseObject.optInt("response_code") != 601) {
                sessionRetryCount = 0;
            }
        }

        /**
         * if the error occurs because of an expired app session id, fetch a new session id,
         * up to a limited number of tries
         * */
        if (responseObject.optInt("response_code") == 601) {
            TLog.e("onResponse: Session request is failing due ");
            if (sessionRetryCount++ < 3) {
                loadSession();
            }
        }

    }

    @Override
    public void onSessionInit(boolean isExpired) {
        if (isExpired) {
            loadSession();
        } else {
            onSessionLoad(true);
        }
    }

    @Override
    public void onSessionLoad(boolean success) {

    }

    /**
     * Posts the session parameters; the reply returns through onResponse tagged with the session
     * request id.
     */
    private void loadSession() {
        TLog.d("BaseService: load session");
        Map<String, String> params = PostParameters.sessionParams();
        networkManager.jsonRequestPost(
                RequestIdentifer.SESSION_REQUEST_ID.ordinal(),
                "api_app_session.php?route=rest/web_api/getappsession", params, this, this, false);
    }
}
