/*
 * Holds shared strings as public static fields: storage keys such as already_login, user_data and
 * email_id, a user-cancelled transaction message, and tags for where a login started.
 */
package com.alterix.android.utility;

@SuppressWarnings("ALL")
public class Constants {
    public static String ALREADY_LOGIN = "already_login";
    public static String USER_DATA = "user_data";

    public static String EMAIL_ID = "email_id";
    public static String TRANSACTION_CANCELLED_BY_USER = "Transaction cancelled by user.";
    public static String GOOGLE_LOGIN_SRC = "google";
    public static String FACEBOOK_LOGIN_SRC = "facebook";
    public static String CHECKOUT_LOGIN_SRC = "checkout_login";
    public static String CUSTOMER_LOGIN_SRC = "customer_login";
    public static String REGISTER_LOGIN_SRC = "register";
}
