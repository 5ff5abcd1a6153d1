// Stand-in for com.android.volley.toolbox.JsonObjectRequest of the modified Volley the app was built
// with: replies are parsed in the overridable parseNetworkResponseUnpacked (body already un-gzipped),
// and the listener gets the request, the JSONObject and the Response.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Sends the body as UTF-8 and parses the reply in its Content-Type charset, or in UTF-8 when none
 * is named.
 */
public class JsonObjectRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;
    private final String requestBody;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.requestBody = jsonRequest == null ? null : jsonRequest.toString();
    }

    /** GET when there is no body, POST otherwise. */
    public JsonObjectRequest(String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    @Override
    public byte[] getBody() {
        return requestBody == null ? null : requestBody.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected Response<JSONObject> parseNetworkResponseUnpacked(NetworkResponse response) {
        try {
            String json = new String(response.networkData, charset(response));
            return Response.success(new JSONObject(json));
        } catch (JSONException e) {
            // Volley wraps this in a ParseError; here it is a plain VolleyError.
            return Response.error(new VolleyError(e));
        }
    }

    private static Charset charset(NetworkResponse response) {
        String contentType = response.headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    // An unknown charset name throws from Charset.forName here, where Volley
                    // returns a ParseError.
                    return Charset.forName(pair[1]);
                }
            }
        }
        return Charset.forName("UTF-8");
    }

    @Override
    protected void deliverResponse(JSONObject response, Response<JSONObject> volleyResponse) {
        if (listener != null) {
            listener.onResponse(this, response, volleyResponse);
        }
    }
}
