// Stand-in for com.android.volley.NetworkResponse of the modified Volley the app was built with
// (the body is in networkData). Header names are matched without regard to case.
package com.android.volley;

import java.util.Map;

public class NetworkResponse {

    public final int statusCode;
    public final byte[] networkData;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] networkData, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.networkData = networkData;
        this.headers = headers;
    }
}
