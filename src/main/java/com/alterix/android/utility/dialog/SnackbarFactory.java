package com.alterix.android.utility.dialog;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Shows snackbars at the bottom of the activity's content view.
 */
public class SnackbarFactory {

    /**
     * Called when the snackbar's action is tapped.
     */
    public interface SnackBarButtonListener {
        void onButtonClick();
    }

    public static void showSnackbar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows the message with an action button that calls the listener.
     */
    public static void showSnackbar(Activity activity, String message, String action,
                                    final SnackBarButtonListener listener) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onButtonClick();
                    }
                }).show();
    }
}
