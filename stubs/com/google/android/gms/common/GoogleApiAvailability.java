// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability (SDK 8.4.0).
package com.google.android.gms.common;

public class GoogleApiAvailability {

    /** The Play services SDK version compiled in: 8.4.0. */
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 8487000;
}
