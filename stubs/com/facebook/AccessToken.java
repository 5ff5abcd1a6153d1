// Stand-in for the Facebook SDK's com.facebook.AccessToken: the token of the Facebook account that
// logged in (the one a test set with LoginManager.setTestAccount); Graph requests answer for it.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {

    final JSONObject mAccount;

    public AccessToken(JSONObject account) {
        mAccount = account;
    }
}
