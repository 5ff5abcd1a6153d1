package com.alterix.android.ui.widget;

/**
 * Listener class for listening the keypress of any hardware key
 * of the device when an EditText is focused.
 *
 */
public interface EditTextImeBackListener {

	/**
	 * Called with the edit text that had focus and its text at the time the back key closed the
	 * keyboard.
	 */
	public abstract void onImeBack(NumberPickerEditText ctrl, String text);
}
