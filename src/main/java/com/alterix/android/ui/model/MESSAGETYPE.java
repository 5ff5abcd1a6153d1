/*
 * Names three kinds of message: toast, alert and snack bar.
 */
package com.alterix.android.ui.model;

public enum MESSAGETYPE {
	TOAST, ALERT, SNACK_BAR
}
