// Stand-in for the Facebook SDK's com.facebook.CallbackManager: hands the Facebook login screen's
// result, which reaches the fragment's onActivityResult, to the LoginManager callback registered
// with it.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public class CallbackManager {

    private CallbackManager() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginManager.getInstance().onActivityResult(this, requestCode, resultCode);
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
