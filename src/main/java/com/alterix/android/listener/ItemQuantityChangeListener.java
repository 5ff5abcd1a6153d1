/*
 * Two overloads report a quantity or tier change; an int second argument picks the first and a
 * boolean picks the second.
 */
package com.alterix.android.listener;

public interface ItemQuantityChangeListener {
    public void onItemQuantityOrTierChanged(int oldTier, int position);
    public void onItemQuantityOrTierChanged(int productId, boolean isQtyChanged);
}
