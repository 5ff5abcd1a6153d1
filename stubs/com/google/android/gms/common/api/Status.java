// Stand-in for Google Play services' com.google.android.gms.common.api.Status. No stand-in makes
// one (no result ever reaches the app's ResultCallback); it is here for the app's code that reads it.
package com.google.android.gms.common.api;

public abstract class Status implements Result {

    public abstract int getStatusCode();

    @Override
    public Status getStatus() {
        return this;
    }
}
