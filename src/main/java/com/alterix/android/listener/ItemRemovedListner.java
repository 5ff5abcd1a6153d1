/*
 * Callbacks for a removed item, given by its position alone or by its position together with the
 * item count.
 */
package com.alterix.android.listener;

public interface ItemRemovedListner {
    public void onItemRemoved(int position);

    public void onItemRemoved(int itemCount, int position);
}
