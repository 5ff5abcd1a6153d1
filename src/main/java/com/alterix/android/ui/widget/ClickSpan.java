package com.alterix.android.ui.widget;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A clickable part of a TextView's text that calls an {@link OnClickListener}.
 */
public class ClickSpan extends ClickableSpan {

    /**
     * Called when the linked text is tapped.
     */
    public interface OnClickListener {
        void onClick();
    }

    private final OnClickListener listener;

    public ClickSpan(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick();
    }

    /**
     * Makes the first occurrence of linkText in the view's current text clickable. Nothing
     * changes when the text does not contain it.
     */
    public static void clickify(TextView view, String linkText, OnClickListener listener) {
        CharSequence text = view.getText();
        // Matching is on the plain string, so spans already in the text do not shift the index.
        // Only the first occurrence is linked. An empty linkText matches at 0 and gives an empty
        // span.
        int start = text.toString().indexOf(linkText);
        if (start < 0) {
            return;
        }
        int end = start + linkText.length();
        ClickSpan span = new ClickSpan(listener);
        // Spannable text is changed in place, so the view shows the span without a setText call.
        // Any other text is copied into a SpannableString and set back.
        if (text instanceof Spannable) {
            ((Spannable) text).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableString spannable = SpannableString.valueOf(text);
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannable);
        }
        // Taps only reach a ClickableSpan through LinkMovementMethod. Without it the link is drawn
        // but never fires. An existing LinkMovementMethod is kept.
        if (!(view.getMovementMethod() instanceof LinkMovementMethod)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
