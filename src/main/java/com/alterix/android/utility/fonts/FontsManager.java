package com.alterix.android.utility.fonts;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies the app's two fonts to inflated views: bold text gets the medium font, all other text
 * the regular one.
 */
public class FontsManager {

    /**
     * Both stay null until init runs; changeFonts before that sets a null typeface, which TextView
     * treats as its default font.
     */
    private static Typeface REGULAR;
    private static Typeface MEDIUM;

    public static void init(Typeface regular, Typeface medium) {
        REGULAR = regular;
        MEDIUM = medium;
    }

    /**
     * Walks the view and all its children and sets the font of every TextView (buttons and edit
     * texts included).
     */
    public static void changeFonts(View view) {
        // Recursion goes as deep as the view tree, and only leaf TextViews are changed.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeFonts(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            // A view that already has the medium font keeps it when walked again.
            if (current != null && (current == MEDIUM || (current.getStyle() & Typeface.BOLD) != 0)) {
                textView.setTypeface(MEDIUM);
            } else {
                textView.setTypeface(REGULAR);
            }
        }
    }
}
