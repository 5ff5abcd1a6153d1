/*
 * Tells a listener when the user presses back while the soft keyboard is up, and passes along the
 * field's text at that moment. It does not change how the key is handled.
 */
package com.alterix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports the back key closing the soft keyboard, with the text at that moment,
 * to an {@link EditTextImeBackListener}.
 */
public class NumberPickerEditText extends EditText {

    private EditTextImeBackListener onImeBackListener;

    public NumberPickerEditText(Context context) {
        super(context);
    }

    public NumberPickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        onImeBackListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back comes as a down event and then an up event; checking only ACTION_UP reports each
        // press once. With no listener set, nothing is reported.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onImeBackListener != null) {
            onImeBackListener.onImeBack(this, getText().toString());
        }
        // The key is always passed on, so the listener cannot consume it.
        return super.onKeyPreIme(keyCode, event);
    }
}
