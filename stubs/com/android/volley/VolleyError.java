// Stand-in for com.android.volley.VolleyError of the modified Volley the app was built with.
// A reply with a non-2xx status carries it in networkResponse; a failed connection carries its cause.
package com.android.volley;

public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        this.networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
