// Stand-in for the MoEngage SDK's com.moe.pushlibrary.internal.MoERestClient (only its API
// version enum is used).
package com.moe.pushlibrary.internal;

public class MoERestClient {

    public enum API_VERSION {
        V1
    }
}
