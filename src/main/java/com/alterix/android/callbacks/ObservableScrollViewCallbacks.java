/*
 * Listener for scroll offset changes, touch-down, and touch-up or cancel carrying a ScrollState.
 */
package com.alterix.android.callbacks;

import com.alterix.android.enums.ScrollState;

public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
