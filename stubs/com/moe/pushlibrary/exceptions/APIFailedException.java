// Stand-in for the MoEngage SDK's com.moe.pushlibrary.exceptions.APIFailedException.
package com.moe.pushlibrary.exceptions;

public class APIFailedException extends Exception {

    public APIFailedException(String detailMessage) {
        super(detailMessage);
    }
}
