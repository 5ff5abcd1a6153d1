// Stand-in for the sellerix payment SDK's com.sellerix.sdk.lib.SDKErrorCodes (its status codes; "0" is success).
package com.sellerix.sdk.lib;

public enum SDKErrorCodes {

    SUCCESS("0");

    private final String errorCode;

    SDKErrorCodes(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
