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

    /**
     * The support library's SnackbarManager keeps a snackbar that waits for the shown one to leave
     * only by a weak reference, so a garbage collection meanwhile drops it unseen: the last one
     * shown is kept here until it is dismissed.
     */
    private static Snackbar shown;

    private static void show(Snackbar snackbar) {
        // The reference is set before show so it already exists when the manager queues the
        // snackbar.
        shown = snackbar;
        // Clears the reference once this snackbar leaves, releasing it and the views it holds.
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar dismissed, int event) {
                // An older snackbar dismissed after a newer one was shown must not clear the newer
                // reference.
                if (shown == dismissed) {
                    shown = null;
                }
            }
        });
        snackbar.show();
    }

    public static void showSnackbar(Activity activity, String message) {
        // Snackbar.make looks for a suitable parent starting from the content frame.
        show(Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG));
    }

    /**
     * Shows the message with an action button that calls the listener.
     */
    public static void showSnackbar(Activity activity, String message, String action,
                                    final SnackBarButtonListener listener) {
        show(Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called without a null check, so it must not be null.
                        listener.onButtonClick();
                    }
                }));
    }
}
