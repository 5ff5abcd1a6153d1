package com.alterix.android.base;

import android.support.v7.app.AppCompatActivity;

import com.alterix.android.AlterixApplication;

/**
 * Host of the app's fragments. The fragments share one container (R.id.fl_fragment) and put their
 * own toolbar in place as the support action bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static so adapters and utilities without an activity can call it; the toast goes through
     * the application context.
     */
    public static void showToast(String msg) {
        // Goes through the application, so it works with no activity in reach.
        AlterixApplication.getInstance().showToast(msg);
    }

    /**
     * Called by the toolbar's up button when the side menu does not own it. Goes back one screen.
     */
    public void onPopBackStack(boolean isUpNavigation) {
        // Popping is asynchronous; with an empty back stack nothing is popped.
        BaseFragment.popBackStack(getSupportFragmentManager());
    }
}
