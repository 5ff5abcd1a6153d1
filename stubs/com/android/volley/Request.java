// Stand-in for com.android.volley.Request of the modified Volley the app was built with (not published
// Volley): int identifiers, GO flag, settable headers, delete-cache flag. Only the members the app calls,
// plus what RequestQueue needs to run the request.
package com.android.volley;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private int identifier;
    private boolean goRequestIdentifier;
    private Map<String, String> headers = Collections.emptyMap();
    private boolean deleteCache;
    private boolean shouldCache = true;
    private Object tag;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    private volatile boolean canceled;
    private volatile boolean responseDelivered;

    // Set by RequestQueue: the queue holding the request, and whether it is counted in flight.
    RequestQueue requestQueue;
    boolean inFlight;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public int getIdentifier() {
        return identifier;
    }

    public void setGoRequestIdentifier(boolean goRequestIdentifier) {
        this.goRequestIdentifier = goRequestIdentifier;
    }

    /**
     * The map is copied: the app passes a shared map that it keeps changing on the main thread while
     * workers send earlier requests.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = new HashMap<String, String>(headers);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setDeleteCache(boolean deleteCache) {
        this.deleteCache = deleteCache;
    }

    public boolean isDeleteCache() {
        return deleteCache;
    }

    /** No disk cache is kept; the flag is only stored. */
    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** After this nothing is delivered for the request. */
    public void cancel() {
        canceled = true;
        RequestQueue.finish(this);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean hasHadResponseDelivered() {
        return responseDelivered;
    }

    void markDelivered() {
        responseDelivered = true;
    }

    /** The request body, or null for none. */
    public byte[] getBody() {
        // Always null here; published Volley's default encodes getParams(), which this stub lacks.
        return null;
    }

    /**
     * Null here, where published Volley's default is form-urlencoded with UTF-8.
     */
    public String getBodyContentType() {
        return null;
    }

    /** Parses the reply; the queue has already undone any gzip encoding of the body. */
    protected abstract Response<T> parseNetworkResponseUnpacked(NetworkResponse response);

    protected abstract void deliverResponse(T response, Response<T> volleyResponse);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(this, error);
        }
    }

    @Override
    public String toString() {
        return (canceled ? "[X] " : "[ ] ") + url + " " + identifier;
    }
}
