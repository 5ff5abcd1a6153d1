// Stand-in for the MoEngage SDK's com.moengage.push.MoEngageNotificationUtils.
package com.moengage.push;

import android.os.Bundle;

public class MoEngageNotificationUtils {

    /**
     * A MoEngage push carries push_from = "moengage".
     */
    public static boolean isFromMoEngagePlatform(Bundle extras) {
        return extras != null && "moengage".equals(extras.getString("push_from"));
    }
}
