// Stand-in for the MoEngage SDK's com.moe.pushlibrary.internal.MoEController.
// Registering the device with MoEngage's servers is a service: the retry is not scheduled.
package com.moe.pushlibrary.internal;

import android.content.Context;

public class MoEController {

    public static void scheduleDeviceRegistrationCall(Context context) {
    }
}
