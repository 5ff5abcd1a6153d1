// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil.
// The only error the stand-in reports is SERVICE_MISSING; its dialog says so and offers OK.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * errorCode and requestCode are ignored, so every code gets this one OK dialog, unlike the
     * real method, whose dialog depends on the code.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is not available on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING;
    }
}
