package com.alterix.android.network.request;

import android.os.Build;

import com.alterix.android.AlterixApplication;
import com.alterix.android.utility.CommonUtils;

/**
 * Interface to keep the constant values for header parameter for every api call.
 */
public interface RequestConstants {

    public static final String ANDROID_HEADER_PLATFORM = "Android " + Build.VERSION.RELEASE;
    public static final String ANDROID_HEADER_VERSION_NUMBER = String.valueOf(17);
    /**
     * Evaluated once when the interface is first initialized, so the application instance must
     * already exist by then.
     */
    public static final String ANDROID_DEVICE_ID = CommonUtils.getDeviceId(
            AlterixApplication.getInstance());
}
