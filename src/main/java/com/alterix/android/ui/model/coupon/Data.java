package com.alterix.android.ui.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a coupon rule; most values arrive as Strings, including flags, dates, counts and
 * amounts, and are parsed by callers.
 */
public class Data {

	@SerializedName("rule_id")
	@Expose
	private String ruleId;
	@SerializedName("name")
	@Expose
	private String name;
	/**
	 * Declared as Object because the JSON may hold a value of any type here; Gson maps it to
	 * whatever shape it finds.
	 */
	@SerializedName("description")
	@Expose
	private Object description;
	@SerializedName("from_date")
	@Expose
	private String fromDate;
	@SerializedName("to_date")
	@Expose
	private String toDate;
	@SerializedName("uses_per_customer")
	@Expose
	private String usesPerCustomer;
	@SerializedName("is_active")
	@Expose
	private String isActive;
	/**
	 * Holds the serialized conditions as raw text; nothing in this class parses it.
	 */
	@SerializedName("conditions_serialized")
	@Expose
	private String conditionsSerialized;
	@SerializedName("actions_serialized")
	@Expose
	private String actionsSerialized;
	@SerializedName("stop_rules_processing")
	@Expose
	private String stopRulesProcessing;
	@SerializedName("is_advanced")
	@Expose
	private String isAdvanced;
	/**
	 * Object for the same reason as description: the JSON type of this value is not fixed.
	 */
	@SerializedName("product_ids")
	@Expose
	private Object productIds;
	@SerializedName("sort_order")
	@Expose
	private String sortOrder;
	@SerializedName("simple_action")
	@Expose
	private String simpleAction;
	/**
	 * Discount amounts are Strings, so comparing them as text gives wrong order; for example "9"
	 * sorts after "10".
	 */
	@SerializedName("discount_amount")
	@Expose
	private String discountAmount;
	/**
	 * Object, like uses_per_coupon, so its JSON type is not fixed.
	 */
	@SerializedName("discount_qty")
	@Expose
	private Object discountQty;
	@SerializedName("discount_step")
	@Expose
	private String discountStep;
	@SerializedName("simple_free_shipping")
	@Expose
	private String simpleFreeShipping;
	@SerializedName("apply_to_shipping")
	@Expose
	private String applyToShipping;
	@SerializedName("times_used")
	@Expose
	private String timesUsed;
	@SerializedName("is_rss")
	@Expose
	private String isRss;
	@SerializedName("coupon_type")
	@Expose
	private String couponType;
	@SerializedName("use_auto_generation")
	@Expose
	private String useAutoGeneration;
	@SerializedName("uses_per_coupon")
	@Expose
	private Object usesPerCoupon;
	/**
	 * Arrives as a String and may be absent, leaving it null.
	 */
	@SerializedName("max_discount_amount")
	@Expose
	private String maxDiscountAmount;
	/**
	 * Starts as an empty list so a missing key yields an empty list rather than null; an explicit
	 * JSON null still overwrites it with null.
	 */
	@SerializedName("customer_group_ids")
	@Expose
	private List<String> customerGroupIds = new ArrayList<String>();
	/**
	 * Same default as customerGroupIds, and the same null caveat applies.
	 */
	@SerializedName("website_ids")
	@Expose
	private List<String> websiteIds = new ArrayList<String>();
	@SerializedName("coupon_code")
	@Expose
	private String couponCode;

	/**
	 * 
	 * @return The ruleId
	 */
	public String getRuleId() {
		return ruleId;
	}

	/**
	 * 
	 * @param ruleId
	 *            The rule_id
	 */
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	/**
	 * 
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @param name
	 *            The name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 
	 * @return The description
	 */
	public Object getDescription() {
		return description;
	}

	/**
	 * 
	 * @param description
	 *            The description
	 */
	public void setDescription(Object description) {
		this.description = description;
	}

	/**
	 * 
	 * @return The fromDate
	 */
	public String getFromDate() {
		return fromDate;
	}

	/**
	 * 
	 * @param fromDate
	 *            The from_date
	 */
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	/**
	 * 
	 * @return The toDate
	 */
	public String getToDate() {
		return toDate;
	}

	/**
	 * 
	 * @param toDate
	 *            The to_date
	 */
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	/**
	 * 
	 * @return The usesPerCustomer
	 */
	public String getUsesPerCustomer() {
		return usesPerCustomer;
	}

	/**
	 * 
	 * @param usesPerCustomer
	 *            The uses_per_customer
	 */
	public void setUsesPerCustomer(String usesPerCustomer) {
		this.usesPerCustomer = usesPerCustomer;
	}

	/**
	 * 
	 * @return The isActive
	 */
	public String getIsActive() {
		return isActive;
	}

	/**
	 * 
	 * @param isActive
	 *            The is_active
	 */
	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	/**
	 * 
	 * @return The conditionsSerialized
	 */
	public String getConditionsSerialized() {
		return conditionsSerialized;
	}

	/**
	 * 
	 * @param conditionsSerialized
	 *            The conditions_serialized
	 */
	public void setConditionsSerialized(String conditionsSerialized) {
		this.conditionsSerialized = conditionsSerialized;
	}

	/**
	 * 
	 * @return The actionsSerialized
	 */
	public String getActionsSerialized() {
		return actionsSerialized;
	}

	/**
	 * 
	 * @param actionsSerialized
	 *            The actions_serialized
	 */
	public void setActionsSerialized(String actionsSerialized) {
		this.actionsSerialized = actionsSerialized;
	}

	/**
	 * 
	 * @return The stopRulesProcessing
	 */
	public String getStopRulesProcessing() {
		return stopRulesProcessing;
	}

	/**
	 * 
	 * @param stopRulesProcessing
	 *            The stop_rules_processing
	 */
	public void setStopRulesProcessing(String stopRulesProcessing) {
		this.stopRulesProcessing = stopRulesProcessing;
	}

	/**
	 * 
	 * @return The isAdvanced
	 */
	public String getIsAdvanced() {
		return isAdvanced;
	}

	/**
	 * 
	 * @param isAdvanced
	 *            The is_advanced
	 */
	public void setIsAdvanced(String isAdvanced) {
		this.isAdvanced = isAdvanced;
	}

	/**
	 * 
	 * @return The productIds
	 */
	public Object getProductIds() {
		return productIds;
	}

	/**
	 * 
	 * @param productIds
	 *            The product_ids
	 */
	public void setProductIds(Object productIds) {
		this.productIds = productIds;
	}

	/**
	 * 
	 * @return The sortOrder
	 */
	public String getSortOrder() {
		return sortOrder;
	}

	/**
	 * 
	 * @param sortOrder
	 *            The sort_order
	 */
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * 
	 * @return The simpleAction
	 */
	public String getSimpleAction() {
		return simpleAction;
	}

	/**
	 * 
	 * @param simpleAction
	 *            The simple_action
	 */
	public void setSimpleAction(String simpleAction) {
		this.simpleAction = simpleAction;
	}

	/**
	 * 
	 * @return The discountAmount
	 */
	public String getDiscountAmount() {
		return discountAmount;
	}

	/**
	 * 
	 * @param discountAmount
	 *            The discount_amount
	 */
	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	/**
	 * 
	 * @return The discountQty
	 */
	public Object getDiscountQty() {
		return discountQty;
	}

	/**
	 * 
	 * @param discountQty
	 *            The discount_qty
	 */
	public void setDiscountQty(Object discountQty) {
		this.discountQty = discountQty;
	}

	/**
	 * 
	 * @return The discountStep
	 */
	public String getDiscountStep() {
		return discountStep;
	}

	/**
	 * 
	 * @param discountStep
	 *            The discount_step
	 */
	public void setDiscountStep(String discountStep) {
		this.discountStep = discountStep;
	}

	/**
	 * 
	 * @return The simpleFreeShipping
	 */
	public String getSimpleFreeShipping() {
		return simpleFreeShipping;
	}

	/**
	 * 
	 * @param simpleFreeShipping
	 *            The simple_free_shipping
	 */
	public void setSimpleFreeShipping(String simpleFreeShipping) {
		this.simpleFreeShipping = simpleFreeShipping;
	}

	/**
	 * 
	 * @return The applyToShipping
	 */
	public String getApplyToShipping() {
		return applyToShipping;
	}

	/**
	 * 
	 * @param applyToShipping
	 *            The apply_to_shipping
	 */
	public void setApplyToShipping(String applyToShipping) {
		this.applyToShipping = applyToShipping;
	}

	/**
	 * 
	 * @return The timesUsed
	 */
	public String getTimesUsed() {
		return timesUsed;
	}

	/**
	 * 
	 * @param timesUsed
	 *            The times_used
	 */
	public void setTimesUsed(String timesUsed) {
		this.timesUsed = timesUsed;
	}

	/**
	 * 
	 * @return The isRss
	 */
	public String getIsRss() {
		return isRss;
	}

	/**
	 * 
	 * @param isRss
	 *            The is_rss
	 */
	public void setIsRss(String isRss) {
		this.isRss = isRss;
	}

	/**
	 * 
	 * @return The couponType
	 */
	public String getCouponType() {
		return couponType;
	}

	/**
	 * 
	 * @param couponType
	 *            The coupon_type
	 */
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	/**
	 * 
	 * @return The useAutoGeneration
	 */
	public String getUseAutoGeneration() {
		return useAutoGeneration;
	}

	/**
	 * 
	 * @param useAutoGeneration
	 *            The use_auto_generation
	 */
	public void setUseAutoGeneration(String useAutoGeneration) {
		this.useAutoGeneration = useAutoGeneration;
	}

	/**
	 * 
	 * @return The usesPerCoupon
	 */
	public Object getUsesPerCoupon() {
		return usesPerCoupon;
	}

	/**
	 * 
	 * @param usesPerCoupon
	 *            The uses_per_coupon
	 */
	public void setUsesPerCoupon(Object usesPerCoupon) {
		this.usesPerCoupon = usesPerCoupon;
	}

	/**
	 * 
	 * @return The maxDiscountAmount
	 */
	public String getMaxDiscountAmount() {
		return maxDiscountAmount;
	}

	/**
	 * 
	 * @param maxDiscountAmount
	 *            The max_discount_amount
	 */
	public void setMaxDiscountAmount(String maxDiscountAmount) {
		this.maxDiscountAmount = maxDiscountAmount;
	}

	/**
	 * 
	 * @return The customerGroupIds
	 */
	public List<String> getCustomerGroupIds() {
		return customerGroupIds;
	}

	/**
	 * 
	 * @param customerGroupIds
	 *            The customer_group_ids
	 */
	public void setCustomerGroupIds(List<String> customerGroupIds) {
		// Replaces the list reference itself; later changes to the passed list show through this
		// object.
		this.customerGroupIds = customerGroupIds;
	}

	/**
	 * 
	 * @return The websiteIds
	 */
	public List<String> getWebsiteIds() {
		return websiteIds;
	}

	/**
	 * 
	 * @param websiteIds
	 *            The website_ids
	 */
	public void setWebsiteIds(List<String> websiteIds) {
		this.websiteIds = websiteIds;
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

}
