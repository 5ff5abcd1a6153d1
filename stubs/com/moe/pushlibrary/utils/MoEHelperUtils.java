// Stand-in for the MoEngage SDK's com.moe.pushlibrary.utils.MoEHelperUtils.
package com.moe.pushlibrary.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.moe.pushlibrary.MoEHelper;

public class MoEHelperUtils {

    public static boolean isDebugEnabled() {
        return MoEHelper.APP_DEBUG;
    }

    public static void dumpIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Log.d(MoEHelper.TAG, "Extra: " + key + " = " + extras.get(key));
        }
    }
}
