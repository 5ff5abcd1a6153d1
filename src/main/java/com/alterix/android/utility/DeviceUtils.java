package com.alterix.android.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Describes the device for the heartbeat request.
 */
public class DeviceUtils {

    /**
     * Manufacturer and model, e.g. "Google Pixel"; the model alone when it already starts with
     * the manufacturer's name.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Case is ignored, so manufacturer "samsung" with model "SAMSUNG-SM-G900" gives just the
        // model.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * "tablet" for large and extra large screens, else "phone".
     */
    public static String getDeviceType(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The masked sizes rise from SMALL through NORMAL to LARGE and XLARGE, so >= catches both
        // large sizes; an undefined size counts as phone.
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return "tablet";
        }
        return "phone";
    }
}
