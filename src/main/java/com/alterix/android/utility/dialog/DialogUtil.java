package com.alterix.android.utility.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shows the app's two-button alert dialogs.
 */
public class DialogUtil {

    /**
     * Shows an alert. A null title, message or button text leaves that part out. Either button
     * closes the dialog after its listener method has run.
     *
     * @param cancelListener called when the dialog is cancelled with back or an outside touch;
     *                       may be null
     */
    public static void showAlertDialog(Context context, boolean cancelable, String title, String message,
                                       String positiveButton, String negativeButton,
                                       DialogInterface.OnCancelListener cancelListener,
                                       final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // When not cancelable, back and outside touches do nothing, so cancelListener is never
        // called.
        builder.setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A null listener is allowed; the button then only closes the dialog.
                    if (listener != null) {
                        listener.onPositiveButton(dialog);
                    }
                    // dismiss does not trigger cancelListener, so a button press reaches only the
                    // DialogListener.
                    dialog.dismiss();
                }
            });
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onNegativeButton(dialog);
                    }
                    dialog.dismiss();
                }
            });
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        // With both button texts null the dialog has no buttons and can be left only by
        // cancelling, and only when cancelable.
        builder.show();
    }
}
