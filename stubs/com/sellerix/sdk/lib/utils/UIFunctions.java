// Stand-in for the sellerix payment SDK's com.sellerix.sdk.lib.utils.UIFunctions.
package com.sellerix.sdk.lib.utils;

import android.content.Context;
import android.widget.Toast;

public class UIFunctions {

    public static void showToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
