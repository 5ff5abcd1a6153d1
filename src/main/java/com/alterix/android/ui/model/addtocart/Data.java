/*
 * Gson model for the cart_item_count field of a reply.
 */
package com.alterix.android.ui.model.addtocart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

	@SerializedName("cart_item_count")
	@Expose
	private Integer cartItemCount;

	/**
	 * 
	 * @return The cartItemCount
	 */
	public Integer getCartItemCount() {
		// A missing or null count reads as 0, so callers always get a number.
		return cartItemCount == null ? 0 : cartItemCount;
	}

	/**
	 * 
	 * @param cartItemCount
	 *            The cart_item_count
	 */
	public void setCartItemCount(Integer cartItemCount) {
		this.cartItemCount = cartItemCount;
	}

}
