/*
 * Callback reporting a cart error for the item at the given position.
 */
package com.alterix.android.listener;

public interface ErrorOnCartListner {
    public void errorOnCart(int position);
}
