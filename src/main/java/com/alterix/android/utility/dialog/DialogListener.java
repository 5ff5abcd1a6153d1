package com.alterix.android.utility.dialog;

import android.content.DialogInterface;

/**
 * Button callbacks of {@link DialogUtil#showAlertDialog}. Both do nothing unless overridden, so a
 * caller overrides only the buttons it cares about.
 */
public abstract class DialogListener {

    /**
     * DialogUtil dismisses the dialog right after this returns.
     */
    public void onPositiveButton(DialogInterface dialog) {
    }

    public void onNegativeButton(DialogInterface dialog) {
    }
}
