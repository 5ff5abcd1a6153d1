// Stand-in for com.android.volley.Response of the modified Volley the app was built with: its listeners
// receive the request and the Response as well (3-arg onResponse, 2-arg onErrorResponse), and a Response
// carries the start and end time of its network call.
package com.android.volley;

public class Response<T> {

    public interface Listener<T> {
        void onResponse(Request<T> request, T response, Response<T> volleyResponse);
    }

    public interface ErrorListener {
        void onErrorResponse(Request<?> request, VolleyError error);
    }

    public final T result;
    public final VolleyError error;
    long startTimeInMillis;
    long endTimeInMillis;

    private Response(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<T>(result, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public long getStartTimeInMillis() {
        return startTimeInMillis;
    }

    public long getEndTimeInMillis() {
        return endTimeInMillis;
    }
}
