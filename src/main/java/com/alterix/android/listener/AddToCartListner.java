/*
 * Callback for items added to a cart and for buy clicks, carrying totals and stock quantity.
 */
package com.alterix.android.listener;

public interface AddToCartListner {

	public void onItemAdded(int totalItem, int position);

	public void onBuyButtonClick(int totalItem, int stockQuantity);
}
