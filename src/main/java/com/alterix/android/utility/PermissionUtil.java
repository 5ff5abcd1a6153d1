/*
 * Asks an activity for the READ_SMS runtime permission only when it is not yet granted; the answer
 * reaches that activity's onRequestPermissionsResult with request code 1.
 */
package com.alterix.android.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static void requestPermissionForReadSms(Activity activity) {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_SMS);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_SMS},
                    1);
        }
    }
}
