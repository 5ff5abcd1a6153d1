// Stand-in for Google Play services' com.google.android.gms.iid.InstanceID.
// Play services are not available here, so no token is issued: getToken and deleteToken throw
// IOException("SERVICE_NOT_AVAILABLE") as the real ones do then.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class InstanceID {

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    public void deleteToken(String authorizedEntity, String scope) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
