// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (Facebook login).
// There is no Facebook account unless a test sets one with setTestAccount. Logging in answers as
// the Facebook login screen would, through the fragment's onActivityResult on the main looper:
// with no account the login is cancelled (onCancel); with one, onSuccess with a token for it.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginManager {

    /** Request code of the Facebook login screen's result. */
    private static final int LOGIN_REQUEST_CODE = 0xfb;

    private static final LoginManager sInstance = new LoginManager();

    private static JSONObject sTestAccount;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> mCallbacks =
            new WeakHashMap<CallbackManager, FacebookCallback<LoginResult>>();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return sInstance;
    }

    /**
     * Test hook: signs a Facebook account in on this device. account holds its Graph API fields
     * (id, email, first_name, last_name, and cover {"source": url} when it has one);
     * setTestAccount(null) signs it out again.
     */
    public static void setTestAccount(JSONObject account) {
        sTestAccount = account;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(final Fragment fragment, Collection<String> permissions) {
        final int resultCode = sTestAccount != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(LOGIN_REQUEST_CODE, resultCode, null);
            }
        });
    }

    /**
     * The SDK's logOut clears the current token and profile; this one does nothing, so a set test
     * account still logs in.
     */
    public void logOut() {
    }

    /** CallbackManager.onActivityResult: the login screen's result goes to the callback registered with it. */
    public void onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode) {
        FacebookCallback<LoginResult> callback = mCallbacks.get(callbackManager);
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && sTestAccount != null) {
            callback.onSuccess(new LoginResult(new AccessToken(sTestAccount)));
        } else {
            callback.onCancel();
        }
    }
}
