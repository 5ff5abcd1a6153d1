package com.alterix.android.ui.fragment.auth;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.heartbeat.AlarmUtil;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.utility.PaytmConfig;
import com.alterix.android.utility.StaticMapConstants;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.featuremap.FeatureMapUtil;
import com.alterix.android.utility.session.SessionInitCallbackListener;
import com.alterix.android.utility.session.SessionUtil;

import org.json.JSONObject;

/**
 * The launch screen's work, in order: an app session (a new one only when none is stored or it
 * has expired), the feature map, the static map, then the category tree. With the category tree
 * in, replaceLaunchScreen puts the first screen in place. A failed step is shown with a Retry
 * action that sends that step again.
 */
public abstract class BaseAuthFragment extends BaseFragment implements SessionInitCallbackListener {

    /**
     * Static, so every subclass gets BaseAuthFragment's name as its tag.
     */
    public static String getTagName() {
        return BaseAuthFragment.class.getSimpleName();
    }

    @Override
    protected String getFragmentTitle() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the chain; onSessionInit follows with whether a new session is needed.
        SessionUtil.initSession(getContext(), this);
    }

    @Override
    public void onSessionInit(boolean isExpired) {
        if (isExpired) {
            initSession();
        } else {
            onSessionLoad(true);
        }
    }

    /**
     * Called with the stored session, or once a new session reply has been stored. The launch
     * goes on without a session when the reply held none; the server then answers as it does for
     * any request without one.
     */
    @Override
    public void onSessionLoad(boolean success) {
        if (!success) {
            TLog.e("BaseAuthFragment: the session reply held no session");
        }
        // The reply may come after the fragment has left its activity. The chain then stops and
        // nothing more is sent.
        if (isAdded()) {
            loadFeatureMap();
        }
    }

    private void loadFeatureMap() {
        getNetworkManager().jsonRequestGet(RequestIdentifer.FEATURE_MAP_REQ.ordinal(),
                "config/v1/FeatureMap", null, this, this, false);
    }

    private void loadStaticMap() {
        getNetworkManager().jsonRequestGet(RequestIdentifer.STATIC_MAP_REQ.ordinal(),
                "config/v1/StaticMap", null, this, this, false);
    }

    private void loadCategoryTree() {
        getNetworkManager().jsonRequestGet(RequestIdentifer.CATEGORY_REQUEST_ID.ordinal(),
                "catalog/v1/CategoryTree", null, this, this, false);
    }

    @Override
    public boolean handleResponse(Request request, JSONObject response, Response volleyResponse) {
        if (request.getIdentifier() == RequestIdentifer.FEATURE_MAP_REQ.ordinal()) {
            // Saved before the static map is asked for, so startLaunchServices finds the feature
            // map stored.
            FeatureMapUtil.saveFeatureMap(getContext(), response);
            loadStaticMap();
        } else if (request.getIdentifier() == RequestIdentifer.STATIC_MAP_REQ.ordinal()) {
            // Values read before a parse error are kept, so the launch goes on with them.
            StaticMapConstants.parseStaticMap(response, new StaticMapConstants.OnStaticMapParseListener() {
                @Override
                public void onParseError() {
                    TLog.e("BaseAuthFragment: the static map could not be read completely");
                }
            });
            // Runs once both maps are in. A retried category tree request does not run it again.
            startLaunchServices();
            loadCategoryTree();
        } else if (request.getIdentifier() == RequestIdentifer.CATEGORY_REQUEST_ID.ordinal()) {
            // The progress bar goes only with the last step.
            hideProgressBar();
            replaceLaunchScreen(response.toString());
        }
        return true;
    }

    /**
     * Parts nothing else starts. Both need the feature and static maps: the heartbeat reads its
     * intervals from the feature map; the Paytm settings must be set before any payment.
     */
    private void startLaunchServices() {
        AlarmUtil.initHeartbeat(getContext(), false);
        PaytmConfig.initParam();
    }

    @Override
    protected void retryFailedRequest(int identifier, Request oldRequest, VolleyError error) {
        // Only the failed step is sent again; its reply carries the chain on from there.
        if (identifier == RequestIdentifer.SESSION_REQUEST_ID.ordinal()) {
            initSession();
        } else if (identifier == RequestIdentifer.FEATURE_MAP_REQ.ordinal()) {
            loadFeatureMap();
        } else if (identifier == RequestIdentifer.STATIC_MAP_REQ.ordinal()) {
            loadStaticMap();
        } else if (identifier == RequestIdentifer.CATEGORY_REQUEST_ID.ordinal()) {
            loadCategoryTree();
        }
    }

    /**
     * Leaves the category tree in HomeActivity (the side menu is built from it) and puts the
     * home screen in place of the launch screen, without a back stack entry, so back from home
     * leaves the app.
     */
    protected void replaceLaunchScreen(String categoryResponse) {
        ((HomeActivity) getActivity()).categoryResponse = categoryResponse;
        // The field is set first, so the home screen finds the category tree as soon as it is
        // added.
        addToBackStack(getContext(), HomeFragment.newInstance(), HomeFragment.getTagName(), false);
    }
}
