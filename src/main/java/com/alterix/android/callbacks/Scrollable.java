/*
 * Lets a view be given an ObservableScrollViewCallbacks listener for scroll events.
 */
package com.alterix.android.callbacks;

public interface Scrollable {
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);
}
