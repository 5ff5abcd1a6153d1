package com.alterix.android.utility;

import android.util.Log;

/**
 * App-wide logging through android.util.Log, every line under the one tag "ALTERIX".
 */
public class TLog {

    private static final String TAG = "ALTERIX";

    public static void d(String msg) {
        // Concatenating with "" turns a null message into "null"; Log does not accept a null
        // message.
        Log.d(TAG, "" + msg);
    }

    public static void d(String msg, Throwable throwable) {
        Log.d(TAG, "" + msg, throwable);
    }

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, "" + msg, throwable);
    }
}
