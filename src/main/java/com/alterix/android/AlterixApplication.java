/*
 * Sets up app-wide state when the process starts: it stores itself in a static field so any code
 * can reach the application object, caches the screen size, and then starts push handling, fonts,
 * Facebook, crash reporting and the inbox adapter in that order. The static fields are shared
 * process-wide and are filled only in onCreate, so reads made before it runs see null or zero.
 */
package com.alterix.android;

import android.app.Application;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.moengage.addon.inbox.InboxManager;
import com.moengage.push.PushManager;
import com.alterix.android.Analytics.MoEngEventTracker;
import com.alterix.android.notification.CustomPushListener;
import com.alterix.android.ui.adapter.notification.NotificationAdapter;
import com.alterix.android.utility.fonts.FontsManager;

import io.fabric.sdk.android.Fabric;

public class AlterixApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance and showToast depend on onCreate having already run.
     */
    public static AlterixApplication tAppContext;
    private static String DEFAULT_LOG_TAG = "ALTERIX";
    /**
     * Read once at startup, so they keep the pixel size of the orientation in use at launch.
     */
    public static int height, width;
    static Typeface MEDIUM, REGULAR;
    /**
     * Held only in memory, so it starts at 0 whenever the process is recreated.
     */
    private int cartCount;

    public static AlterixApplication getInstance() {
        return tAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tAppContext = this;

        Log.i(DEFAULT_LOG_TAG, "AlterixApplication.onCreate() uptime: " + SystemClock.uptimeMillis() + " elapsedRealtime: " + SystemClock.elapsedRealtime());

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        initMoEngage();

        initFont();

        initFB();

        initializeCrashlytics();

        InboxManager.getInstance().setInboxAdapter(new NotificationAdapter());
    }

    private void initFB() {
        FacebookSdk.sdkInitialize(this.getApplicationContext());
    }

    private void initMoEngage() {
        // The custom push listener is registered only while MoEngage tracking is active; otherwise
        // the SDK keeps its default handling.
        if(MoEngEventTracker.isMoEngageTrackingActive()) {
            PushManager.getInstance(this).setMessageListener(new CustomPushListener());
        }
    }

    private void initializeCrashlytics() {
        Fabric.with(this, new Crashlytics());

        // Initialize Fabric again with a debuggable Crashlytics kit.
        Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build();
        Fabric.with(fabric);
    }

    private void initFont() {
        MEDIUM = Typeface.createFromAsset(getAssets(), "fonts/Medium.ttf");
        REGULAR = Typeface.createFromAsset(getAssets(), "fonts/Regular.ttf");

        // Both typefaces must be loaded before being handed to FontsManager, which receives
        // REGULAR first and MEDIUM second.
        FontsManager.init(REGULAR,MEDIUM);
    }

    public void showToast(String msg) {
        // Concatenating with an empty string turns a null msg into the text "null" rather than
        // failing.
        Toast.makeText(AlterixApplication.tAppContext, "" + msg, Toast.LENGTH_LONG).show();
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public int getCartCount() {
        return cartCount;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
