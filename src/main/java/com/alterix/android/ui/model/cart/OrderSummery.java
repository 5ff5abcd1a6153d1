/*
 * Public-field holder of an order's id, subtotal, tax, grand total, shipping, coupon code and
 * coupon discount.
 */
package com.alterix.android.ui.model.cart;

public class OrderSummery {
	
	public String orderId;
	public Integer subTotal;
	public Integer tax;
	public Integer grandTotal;
	public Integer shipping;
	public Float couponDiscount;
	public String couponCode;
}
