package com.alterix.android.ui.model.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart reply from Gson: cart_details defaults to an empty list, while every other field stays null
 * when absent.
 */
public class Data {

	@SerializedName("cart_details")
	@Expose
	private List<CartDetail> cartDetails = new ArrayList<CartDetail>();
	/**
	 * Typed as Object because the reply's type for this value is not fixed; callers must check the
	 * type before using it.
	 */
	@SerializedName("discount_percent")
	@Expose
	private Object discountPercent;
	/**
	 * The discount is a Float while the totals are Integer, so amounts mix whole and fractional
	 * values.
	 */
	@SerializedName("discount_amount")
	@Expose
	private Float discountAmount;
	@SerializedName("coupon_code")
	@Expose
	private String couponCode;
	@SerializedName("shipping")
	@Expose
	private Integer shipping;
	@SerializedName("sub_total")
	@Expose
	private Integer subTotal;
	@SerializedName("tax")
	@Expose
	private Integer tax;
	@SerializedName("grand_total")
	@Expose
	private Integer grandTotal;
	/**
	 * Unlike the add-to-cart model, this getter returns null rather than 0 when the count is
	 * missing.
	 */
	@SerializedName("cart_item_count")
	@Expose
	private Integer cartItemCount;

	/**
	 * The JSON key is cart_message, though the field and its accessors are named shippingMessage.
	 */
	@SerializedName("cart_message")
	@Expose
	private ArrayList<String> shippingMessage;

	/**
	 * 
	 * @return The shippingMessage
	 */
	public ArrayList<String> getShippingMessage() {
		return shippingMessage;
	}

	/**
	 * 
	 * @param shippingMessage
	 *            The cart_message
	 */
	public void setShippingMessage(ArrayList<String> shippingMessage) {
		this.shippingMessage = shippingMessage;
	}

	/**
	 * 
	 * @return The cartDetails
	 */
	public List<CartDetail> getCartDetails() {
		return cartDetails;
	}

	/**
	 * 
	 * @param cartDetails
	 *            The cart_details
	 */
	public void setCartDetails(List<CartDetail> cartDetails) {
		this.cartDetails = cartDetails;
	}

	/**
	 * 
	 * @return The discountPercent
	 */
	public Object getDiscountPercent() {
		return discountPercent;
	}

	/**
	 * 
	 * @param discountPercent
	 *            The discount_percent
	 */
	public void setDiscountPercent(Object discountPercent) {
		this.discountPercent = discountPercent;
	}

	/**
	 * 
	 * @return The discountAmount
	 */
	public Float getDiscountAmount() {
		return discountAmount;
	}

	/**
	 * 
	 * @param discountAmount
	 *            The discount_amount
	 */
	public void setDiscountAmount(Float discountAmount) {
		this.discountAmount = discountAmount;
	}

	/**
	 * 
	 * @return The couponCode
	 */
	public String getCouponCode() {
		return couponCode;
	}

	/**
	 * 
	 * @param couponCode
	 *            The coupon_code
	 */
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	/**
	 * 
	 * @return The shipping
	 */
	public Integer getShipping() {
		return shipping;
	}

	/**
	 * 
	 * @param shipping
	 *            The shipping
	 */
	public void setShipping(Integer shipping) {
		this.shipping = shipping;
	}

	/**
	 * 
	 * @return The subTotal
	 */
	public Integer getSubTotal() {
		return subTotal;
	}

	/**
	 * 
	 * @param subTotal
	 *            The sub_total
	 */
	public void setSubTotal(Integer subTotal) {
		this.subTotal = subTotal;
	}

	/**
	 * 
	 * @return The tax
	 */
	public Integer getTax() {
		return tax;
	}

	/**
	 * 
	 * @param tax
	 *            The tax
	 */
	public void setTax(Integer tax) {
		this.tax = tax;
	}

	/**
	 * 
	 * @return The grandTotal
	 */
	public Integer getGrandTotal() {
		return grandTotal;
	}

	/**
	 * 
	 * @param grandTotal
	 *            The grand_total
	 */
	public void setGrandTotal(Integer grandTotal) {
		this.grandTotal = grandTotal;
	}

	/**
	 * 
	 * @return The cartItemCount
	 */
	public Integer getCartItemCount() {
		return cartItemCount;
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
