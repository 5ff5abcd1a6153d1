package com.alterix.android.utility.appindex;

import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.alterix.android.network.manager.NetworkManager;
import com.alterix.android.ui.activity.HomeActivity;

/**
 * Reports a page view to Google App Indexing through HomeActivity's Google API client. The web
 * URL is webPath on the store's web site; the app URI is appPath under the app's deep link base.
 */
public class AppIndexUtil {

    private static final String APP_URI_BASE = "android-app://com.alterix.android/shopapp/shop.example/";

    public static void startAppIndex(String title, String webPath, String appPath, HomeActivity activity) {
        // start and end must get matching actions, so both build theirs from the same arguments in
        // newViewAction.
        AppIndex.AppIndexApi.start(activity.getGoogleClient(), newViewAction(title, webPath, appPath));
    }

    public static void endAppIndex(String title, String webPath, String appPath, HomeActivity activity) {
        AppIndex.AppIndexApi.end(activity.getGoogleClient(), newViewAction(title, webPath, appPath));
    }

    private static Action newViewAction(String title, String webPath, String appPath) {
        // encodedPath replaces any path the base web URL has with webPath exactly as given.
        Uri webUrl = Uri.parse(NetworkManager.getBaseAlterixWebUrl()).buildUpon().encodedPath(webPath).build();
        // appPath is appended to the base by plain concatenation, without encoding.
        return Action.newAction(Action.TYPE_VIEW, title, webUrl, Uri.parse(APP_URI_BASE + appPath));
    }
}
