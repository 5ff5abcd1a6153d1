/*
 * Holds the cart item count that Gson reads from the "cart_item_count" JSON key, kept as a String,
 * so callers must parse it before using it as a number.
 */
package com.alterix.android.ui.model.cart.cartcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

	@SerializedName("cart_item_count")
	@Expose
	private String cartItemCount;

	/**
	 * 
	 * @return The cartItemCount
	 */
	public String getCartItemCount() {
		return cartItemCount;
	}

	/**
	 * 
	 * @param cartItemCount
	 *            The cart_item_count
	 */
	public void setCartItemCount(String cartItemCount) {
		this.cartItemCount = cartItemCount;
	}

}
