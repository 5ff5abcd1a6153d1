// Stand-in for the sellerix payment SDK's com.sellerix.sdk.lib.utils.Utils.
package com.sellerix.sdk.lib.utils;

import android.util.Log;
import android.util.Patterns;

public class Utils {

    private static final String TAG = "sellerix";

    public static void print(String message) {
        Log.d(TAG, message);
    }

    public static boolean isNull(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** Ten digits. */
    public static boolean isValidMobile(String cell) {
        return cell != null && cell.matches("\\d{10}");
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
