// Stand-in for Google Play services' com.google.android.gms.common.api.Api: a token naming an API
// a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {

        interface NoOptions extends ApiOptions {
        }

        interface Optional extends ApiOptions {
        }
    }
}
