package com.alterix.android.utility;

/**
 * Holds the kinds of user the app knows; the name of each constant is what the server receives
 * as the login source.
 */
public class CommonUserUtil {

    /**
     * Renaming a constant changes the login source the server receives.
     */
    public enum UserType {
        GUEST, EMAIL, FACEBOOK, GOOGLEPLUS
    }
}
