/*
 * Builds Volley JSON requests against two base addresses and sends them through one process-wide
 * request queue. The first construction fixes the queue, the network class and the main base URL
 * in static fields, and every later instance shares them. The GET, POST, PUT and DELETE helpers
 * resolve the URL and wrap a JSONObject body, then pass the request to jsonRequest. jsonRequest
 * attaches the shared header map, a retry policy and this instance as the tag before addRequest
 * queues it. Because each request is tagged with its manager, cancelAll drops only that manager's
 * requests, matched through apply.
 */
package com.alterix.android.network.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.alterix.android.AlterixApplication;
import com.alterix.android.network.request.NetworkUtils;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestConstants;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.utility.TLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class NetworkManager implements RequestQueue.GlobalRequestQueueListener<Object>,
        RequestQueue.RequestFilter {

    /**
     * Created by the first constructor call and then shared by every instance, so this static
     * state outlives any single manager.
     */
    private static RequestQueue requestQueue;
    /**
     * Built lazily by getHeaders, and the same map object is handed to every request.
     */
    private static HashMap<String, String> headers;
    /**
     * Set only when the queue is first created, from NetworkUtils.getNetworkClass, so it does not
     * follow later changes in connectivity.
     */
    public static String NETWORK_TYPE;

    /**
     * Base that GET, PUT and DELETE put in front of relative paths, and that POST always puts in
     * front of its path; the first constructor call fixes it.
     */
    private static String BASE_ALTERIX_URL;

    public static String getBaseAlterixUrl(){
        return BASE_ALTERIX_URL;
    }

    public static String getBaseAlterixWebUrl(){
        // Returns PLP_BASE_URL only if WEB_BASE_URL is null; the two differ by a trailing slash,
        // which matters when callers append a path.
        return WEB_BASE_URL != null ? WEB_BASE_URL : PLP_BASE_URL;
    }

    /**
     * These constants go through serverUrl during class initialisation, so the alterix.server
     * property is read once, when the class loads, and setting it later changes none of them.
     */
    private static final String WEB_BASE_URL = serverUrl("https://www.store.example/");
    public static final String PLP_BASE_URL = serverUrl("https://www.store.example");
    public static final String GO_BASE_ALTERIX_URL = serverUrl("https://api.store.example/pub/");


    /**
     * With the system property "alterix.server" set (an origin such as http://127.0.0.1:8123), the
     * scheme, host and port of the address are replaced by it and the path is kept.
     */
    public static String serverUrl(String address) {
        String server = System.getProperty("alterix.server");
        if (server == null) {
            return address;
        }
        int pathStart = address.indexOf('/', address.indexOf("://") + 3);
        return pathStart < 0 ? server : server + address.substring(pathStart);
    }

    public static String getGOBaseAlterixUrl() {
        return GO_BASE_ALTERIX_URL;
    }

    public static HashMap<String, String> getHeaders(Context _ctx) {
        // The map is filled only on the first call, so a device id that is still null at that
        // moment is never added afterwards.
        if (headers == null) {
            headers = new HashMap<String, String>();
            headers.put("XTOLEXOREQUEST",
                    "Android App 2.1");
            headers.put("XPLATFORM",
                    RequestConstants.ANDROID_HEADER_PLATFORM);
            headers.put("XVERSIONCODE",
                    RequestConstants.ANDROID_HEADER_VERSION_NUMBER);
            if (RequestConstants.ANDROID_DEVICE_ID != null) {
                headers.put("XDEVICEID",
                        RequestConstants.ANDROID_DEVICE_ID);
            }
            headers.put("accept-encoding",
                    "gzip");

        }
        return headers;
    }

    private NetworkManager(Context _ctx, String BASE_URL) {
        headers = getHeaders(_ctx);
        if (requestQueue == null) {
            NETWORK_TYPE = NetworkUtils.getNetworkClass(_ctx);
            BASE_ALTERIX_URL = TextUtils.isEmpty(BASE_URL) ? PLP_BASE_URL + "/mobileapi/" : BASE_URL;
            requestQueue = Volley.newRequestQueue(_ctx, null, "volley", 2,
                    true,false);
            // The listener registered here is the instance that created the queue, not any later
            // instance.
            requestQueue.setGlobalRequestQueueListener(this);
            requestQueue.start();
        }
    }

    public static NetworkManager newInstance(Context context, String baseUrl) {
        NetworkManager networkManager = new NetworkManager(context, baseUrl);
        TLog.d("Network Instance has been created");
        return networkManager;
    }

    public void cancelAll() {
        // this is both an Object and a RequestFilter, and Java picks the more specific
        // cancelAll(RequestFilter) overload, so apply selects the requests that are tagged with
        // this instance.
        requestQueue.cancelAll(this);
    }

    /**
     * Shared final step of every request helper: it sets the identifier, GO flag and caching on
     * the request and tags it with this manager. It then applies PostParameters.addParams to the
     * shared header map and attaches that map.
     */
    public Request<?> jsonRequest(JsonObjectRequest jsonObjectRequest,
                                  int identifier, Map<String, String> body, boolean isShouldCache, boolean isGoIdentifier) {
        jsonObjectRequest
                .setGoRequestIdentifier(isGoIdentifier);
        jsonObjectRequest.setIdentifier(identifier);
        jsonObjectRequest.setShouldCache(isShouldCache);
        jsonObjectRequest.setTag(this);
        TLog.d("The request is before " + jsonObjectRequest);
        PostParameters.addParams(headers, true);
        jsonObjectRequest.setHeaders(headers);
        TLog.d("The request is  after" + jsonObjectRequest);
        // Initial timeout of 40000 ms with one retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // addRequest throws if this request has already been delivered, so a request object cannot
        // be sent a second time through this method.
        addRequest(jsonObjectRequest);
        return jsonObjectRequest;
    }
    
    /**
     * Builds a bodyless JsonObjectRequest, which Volley sends as a GET, with a response parser
     * that can capture one header.
     */
    public Request<?> jsonRequestInternal(int identifier, String url,
                                          Listener<JSONObject> listener,
                                          ErrorListener errorListener, boolean mShouldCache, boolean isGoRequst) {
        // A URL that starts with http (which also covers https) is kept as it is, and any other
        // URL gets the main base in front. URLs from jsonRequestGet are already absolute here, so
        // the base is never added twice.
        if(!TextUtils.isEmpty(url) && !url.startsWith("http"))
            url = BASE_ALTERIX_URL+url;
        TLog.d("The reuested URL is "+url);
        JsonObjectRequest jReq = new JsonObjectRequest(url, null, listener,
                errorListener){
            @Override
            protected Response<JSONObject> parseNetworkResponseUnpacked(NetworkResponse response) {
                final Map<String, String> headers = response.headers;
                // The XOMNI header is read only for FEATURE_MAP_REQ, and it is saved through
                // DataStore.setUUID before normal parsing. When the header is missing, setUUID is
                // not called.
                if(identifier == RequestIdentifer.FEATURE_MAP_REQ.ordinal()&&headers!=null) {
                    String uuid = headers.get("XOMNI");
                    if(uuid!=null)
                        DataStore.setUUID(AlterixApplication.tAppContext,uuid);
                }
                // Parsing continues through the normal path whether or not a header was stored
                // above.
                return super.parseNetworkResponseUnpacked(response);
            }
            
        };
        return jsonRequest(jReq, identifier, null, mShouldCache,isGoRequst);
    }

    public void deleteRequest(Request<?> request) {
        // The delete-cache flag also exempts the request from the reuse check in addRequest, so a
        // request that was already delivered can be queued again this way.
        request.setDeleteCache(true);
        addRequest(request);
    }

    public void addRequest(Request<?> request) {
        // Throws UnsupportedOperationException for a request that has already been delivered,
        // unless it is flagged for cache deletion.
        if (!request.isDeleteCache() && request.hasHadResponseDelivered()) {
            throw new UnsupportedOperationException(
                    "Cannot reuse Request which has already served the request");
        }
        requestQueue.add(request);
    }

    public Request<?> jsonRequestPost(final int identifier, String url,
                                      Map<String, String> body, Listener<JSONObject> listener,
                                      ErrorListener errorListener, boolean mShouldCache) {
        TLog.d("Json Post request ");
        JSONObject jsonRequestBody;
        // A null body is sent as a null JSONObject; otherwise each map entry becomes a string
        // field of the JSON body.
        if (body == null) {
            jsonRequestBody = null;
        } else {
            jsonRequestBody = new JSONObject(body);
        }
        JsonObjectRequest jReq;
        // url is appended to BASE_ALTERIX_URL without any http check, so callers pass a relative
        // path here.
        jReq = new JsonObjectRequest(Method.POST, BASE_ALTERIX_URL
                + url,
                jsonRequestBody, listener,
                errorListener);
        TLog.d("The url is "+jReq.getUrl());
        TLog.d("The body is "+jsonRequestBody);
        return jsonRequest(jReq, identifier, body, mShouldCache, false);
    }

    public Request<?> jsonGORequestPost(final int identifier, String url,
                                        Map<String, String> body, Listener<JSONObject> listener,
                                        ErrorListener errorListener, boolean mShouldCache) {
        TLog.d("Json GO Post request ");
        JSONObject jsonRequestBody;
        if (body == null) {
            jsonRequestBody = null;
        } else {
            jsonRequestBody = new JSONObject(body);
        }
        JsonObjectRequest jReq;
        // Same as jsonRequestPost, except that it uses the GO base and the request is flagged as a
        // GO request.
        jReq = new JsonObjectRequest(Method.POST, getGOBaseAlterixUrl()
                + url,
                jsonRequestBody, listener,
                errorListener);
        TLog.d("The GO url is "+jReq.getUrl());
        TLog.d("The GO body is "+jsonRequestBody);
        return jsonRequest(jReq, identifier, body, mShouldCache,true);
    }

    public static String generateGetUrl(String parentUrl, Map<String, String> queryParams){
        String processedUrl = parentUrl;
        if(queryParams!= null){
            final Uri.Builder builder = Uri.parse(parentUrl).buildUpon();
            final Set<String> keys = queryParams.keySet();
            for (String key : keys) {
                String value = queryParams.get(key);
                if(TextUtils.isEmpty(value))
                    value ="";
                builder.appendQueryParameter(key, value);
            }
            processedUrl =  builder.build().toString();
        }
        return processedUrl;
    }

    public Request<?> jsonRequestGet(final int identifier, String url, Map<String, String> queryParams, Listener<JSONObject> listener,
                                     ErrorListener errorListener, final boolean mShouldCache) {
        // Relative URLs get the base and the query parameters before jsonRequestInternal runs, so
        // its own prefix check then sees an absolute URL.
        if(!TextUtils.isEmpty(url) && !url.startsWith("http"))
            url = BASE_ALTERIX_URL+url;
        url = generateGetUrl(url, queryParams);
        return jsonRequestInternal(identifier, url, listener, errorListener,mShouldCache,false);
    }



    public Request<?> jsonGORequestGet(final int identifier, String url, Map<String, String> queryParams, Listener<JSONObject> listener,
                                       ErrorListener errorListener, final boolean mShouldCache) {
        // Same flow as jsonRequestGet, but relative URLs get the GO base and the request is
        // flagged as a GO request.
        if(!TextUtils.isEmpty(url) && !url.startsWith("http"))
            url = getGOBaseAlterixUrl()+url;
        url = generateGetUrl(url, queryParams);
        return jsonRequestInternal(identifier, url, listener, errorListener,mShouldCache,true);
    }

    public Request<?> jsonRequestPut(final int identifier, String url,
                                     Map<String, String> body, Listener<JSONObject> listener,
                                     ErrorListener errorListener, boolean mShouldCache) {
        TLog.d("Json Put request ");
        JSONObject jsonRequestBody;
        if (body == null) {
            jsonRequestBody = null;
        } else {
            jsonRequestBody = new JSONObject(body);
        }
        JsonObjectRequest jReq;

        // As with POST, the base is added in front of url without any check.
        jReq = new JsonObjectRequest(
                Method.PUT,
                BASE_ALTERIX_URL
                        + url, jsonRequestBody, listener,
                errorListener);
        TLog.d("The url is "+jReq.getUrl());
        TLog.d("The body is "+jsonRequestBody);
        return jsonRequest(jReq, identifier, body, mShouldCache, false);
    }
    public Request<?> jsonRequestDelete(final int identifier, String url,
                                        Map<String, String> body, Listener<JSONObject> listener,
                                        ErrorListener errorListener, boolean mShouldCache) {
        TLog.d("Json Delete request ");
        JSONObject jsonRequestBody;
        if (body == null) {
            jsonRequestBody = null;
        } else {
            jsonRequestBody = new JSONObject(body);
        }
        JsonObjectRequest jReq;

        if(!TextUtils.isEmpty(url) && !url.startsWith("http"))
            url = BASE_ALTERIX_URL+url;

        // The body map is used twice, once as query parameters on the URL and once as the JSON
        // body, while jsonRequest receives null for its body argument.
        url = generateGetUrl(url,body);

        jReq = new JsonObjectRequest(
                Method.DELETE,
                url, jsonRequestBody, listener,
                errorListener);
        TLog.d("The url is "+jReq.getUrl());
        TLog.d("The body is "+jsonRequestBody);
        return jsonRequest(jReq, identifier, null, mShouldCache,false);
    }

    @Override
    public boolean apply(Request<?> request) {
        // Matches by identity against the tag that jsonRequest sets, so requests from another
        // manager instance do not match, even though they share the same queue.
        return request.getTag() == this;
    }

    @Override
    public void onErrorResponse(Request request, VolleyError error) {
    }

    @Override
    public void onResponse(Request request, Object object, Response response) {
        long startTime = response.getStartTimeInMillis();
        long endTime = response.getEndTimeInMillis();
        // The elapsed time is computed only when both timestamps are positive.
        if(startTime>0&&endTime>0){
            long netTimeInMillis = endTime - startTime;
        }
    }
}
