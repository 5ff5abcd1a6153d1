package com.alterix.android.Analytics;

import android.content.Context;

import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.alterix.android.ui.model.RecentProduct;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.featuremap.FeatureMapUtil;

import java.util.Date;

/**
 * MoEngage tracking utility
 * 
 */
public class MoEngEventTracker {

	/**
	 * MoEngage event and attribute tracking method after a successful order
	 * 
	 * @param context
	 *            Application context
	 * @param orderId
	 *            Non nullable
	 * @param orderStatus
	 *            Non nullable
	 * @param orderTotal
	 *            Non nullable
	 * @param paymentType
	 *            Nullable
	 * @param orderItem
	 *            Non nullable
	 */
	public static void trackOrderSuccessful(Context context, String orderId,
			String orderStatus, float orderTotal, String paymentType,
			int orderItem, boolean coupon) {

		// Any exception from building or sending is logged and swallowed, so order flow never
		// fails because of tracking.
		try {
			PayloadBuilder builder = new PayloadBuilder();
			builder.putAttrString("orderId", orderId)
					.putAttrFloat("orderPrice", orderTotal)
					.putAttrString("orderStatus", orderStatus)
					.putAttrString("paymentMethod", paymentType)
					.putAttrInt("numberOfItems", orderItem)
					.putAttrBoolean("couponApplied", coupon);

			// The payload is built before the feature check, so a bad argument still throws and is
			// logged even when tracking is off.
			if (isMoEngageTrackingActive()) {
				MoEHelper.getInstance(context).trackEvent("orderSuccessful",
						builder.build());
				// Store last successful order details
				MoEHelper.getInstance(context).setUserAttribute(
						"lastSuccessOrderprice", orderTotal);

			}

		} catch (Exception e) {
			TLog.d("Got Exception in MoEngage tracking " + e.getMessage());
		}

	}

	/**
	 * MoEngage event and attribute tracking method after an order is cancelled
	 * 
	 * @param context
	 *            Application context
	 * @param orderId
	 *            Non nullable
	 * @param timestamp
	 *            Non nullable
	 * @param price
	 * @param paymentMethod
	 * @param status
	 * @param totalItems
	 */
	public static void trackOrderCancel(Context context, String orderId,
			String timestamp, String price, String paymentMethod,
			String status, String totalItems) {

		// All six values are passed as strings, so price and item count reach MoEngage as text
		// rather than numbers here.
		try {
			PayloadBuilder builder = new PayloadBuilder();
			builder.putAttrString("cancelorderId", orderId)
					.putAttrString("cancelOrderCreated", timestamp)
					.putAttrString("cancelOrderPrice", price)
					.putAttrString("cancelOrderStatus", status)
					.putAttrString("paymentMethod", paymentMethod)
					.putAttrString("cancelNumberOfItems", totalItems);
			// The user attribute is set only after the event is sent; if trackEvent throws,
			// lastCanceledOrderPrice keeps its previous value.
			if (isMoEngageTrackingActive()) {
				MoEHelper.getInstance(context).trackEvent("orderCancelled",
						builder.build());

				// Store last cancelled order details
				MoEHelper.getInstance(context).setUserAttribute(
						"lastCanceledOrderPrice", price);
			}

		} catch (Exception e) {
			TLog.d("Got Exception in MoEngage tracking " + e.getMessage());
		}

	}

	/**
	 * MoEngage event and attribute tracking method for each product in a
	 * successful order
	 * 
	 * @param context
	 *            Application context
	 * @param orderId
	 *            Non nullable
	 * @param productName
	 *            Non nullable
	 * @param orderTotal
	 *            Non nullable
	 * @param quantity
	 *            Non nullable
	 */
	public static void trackOrderItemsSuccessful(Context context, String orderId,
			String productName, float orderTotal, int quantity) {

		// Called once per product in an order, so lastSuccessOrder ends up holding the name of the
		// last product tracked.
		try {
			PayloadBuilder builder = new PayloadBuilder();
			builder.putAttrString("itemOrderId", orderId)
					.putAttrFloat("itemOrderPrice", orderTotal)
					.putAttrString("itemOrderProduct", productName)
					.putAttrInt("itemOrderProductQuanitity", quantity);

			if (isMoEngageTrackingActive()) {
				MoEHelper.getInstance(context).trackEvent(
						"orderSuccessfulItems", builder.build());
				// Set the last Successful order details
				MoEHelper.getInstance(context).setUserAttribute(
						"lastSuccessOrder", productName);
			}

		} catch (Exception e) {
			TLog.d("Got Exception in MoEngage tracking " + e.getMessage());
		}

	}

	/**
	 * MoEngage tracking utility for CHECKOUT
	 * 
	 * @param context
	 *            Application context
	 * @param orderID
	 *            Non nullable
	 * @param orderPrice
	 *            Non nullable
	 * @param orderItems
	 *            Non nullable
	 * @param paymentMethod
	 */
	public static void trackCheckout(Context context, String orderID,
			float orderPrice, int orderItems, String paymentMethod) {

		// The event date is taken from the device clock at call time, not from the order itself.
		try {
			PayloadBuilder builder = new PayloadBuilder();
			builder.putAttrDate("date", new Date())
					.putAttrFloat("price", orderPrice)
					.putAttrString("orderId", orderID)
					.putAttrString("paymentMethods", paymentMethod);

			// orderItems is accepted but never added to the payload.
			if (isMoEngageTrackingActive()) {
				MoEHelper.getInstance(context).trackEvent("checkout",
						builder.build());

				// Set the last checkout list price
				MoEHelper.getInstance(context).setUserAttribute(
						"lastcheckoutprice", orderPrice);
			}

		} catch (Exception e) {
			TLog.d("Got Exception in MoEngage tracking " + e.getMessage());
		}

	}

	/**
	 * MoEngage tracking utility for Wishlist Events
	 * 
	 * @param context
	 *            Application context
	 * @param productID
	 *            Non nullable
	 * @param productName
	 *            Non nullable
	 * @param productPrice
	 *            Non nullable
	 * @param isAdded
	 *            If true, its added to wishlist Else removed
	 */
	public static void trackWishlistEvent(Context context, Integer productID,
			String productName, String productPrice, boolean isAdded) {
		// The same payload is sent under two event names; isAdded alone decides which one.
		try {
			PayloadBuilder builder = new PayloadBuilder();
			builder.putAttrDate("date", new Date())
					.putAttrString("price", productPrice)
					.putAttrInt("productId", productID)
					.putAttrString("productName", productName);

			if (isMoEngageTrackingActive()) {
				if (isAdded) {
					MoEHelper.getInstance(context).trackEvent(
							"addedToWishlist", builder.build());
				} else {
					MoEHelper.getInstance(context).trackEvent(
							"removeFromWishlist", builder.build());
				}
			}

		} catch (Exception e) {
			TLog.d("Got Exception in MoEngage tracking " + e.getMessage());
		}

	}

	/**
	 * Track the last viewed product and store the details
	 * 
	 * @param product
	 *            Last viewed product
	 * @param context
	 *            Application context
	 */
	public static void trackLastProductViewed(RecentProduct product,
			Context context) {

		// A null product throws on getProductName and is caught below, so nothing is sent.
		try {
			PayloadBuilder builder = new PayloadBuilder();
			builder.putAttrString("productName", product.getProductName())
					.putAttrInt("productID", product.getProductID());

			if (isMoEngageTrackingActive()) {
				MoEHelper.getInstance(context).trackEvent("productViewed",
						builder.build());

				// Set last viewed product details
				MoEHelper.getInstance(context).setUserAttribute(
						"lastViewedProductName", product.getProductName());
			}

		} catch (Exception e) {
			TLog.d("Got Exception in MoEngage tracking " + e.getMessage());
		}

	}

	/**
	 * Get the Deep link of last viewed product and track it in MoEngage tool
	 * 
	 * @param TSIN
	 *            Deep link product ID
	 * @param ctx
	 *            Application context
	 */
	public static void trackLastProductViewedDeepLink(String TSIN, Context ctx) {

		// The null and feature checks sit outside the try, so an exception from the feature lookup
		// reaches the caller here.
		if (TSIN != null && isMoEngageTrackingActive()) {
			try {
				MoEHelper.getInstance(ctx)
						.setUserAttribute(
								"lastViewedProductDeepLink",
								"android-app://com.alterix.android/shopapp/shop.example/product/"
										+ TSIN);
			} catch (Exception e) {

				TLog.d("Got Exception in MoEngage tracking " + e.getMessage());
			}
		}
	}

	/**
	 * Track the product that was added to cart
	 * 
	 * @param name
	 *            Product name
	 * @param productId
	 *            Non nullable
	 * @param parentProductID
	 *            Non nullable
	 * @param finalPrice
	 *            Non nullable
	 * @param quanitity
	 *            Non nullable
	 * @param context
	 *            Application context
	 */
	public static void trackAddToCartEvent(String name, Integer productId,
			Integer parentProductID, double finalPrice, int quanitity,
			Context context) {

		// productId and parentProductID are unboxed below; a null in either throws and the event
		// is skipped.
		try {
			PayloadBuilder builder = new PayloadBuilder();
			builder.putAttrDate("date", new Date())
					.putAttrDouble("price", finalPrice)
					.putAttrInt("productId", productId)
					.putAttrString("productName", name)
					.putAttrInt("quantity", quanitity);

			// categoryId is added only when the parent differs from the product itself, so a
			// product with no separate parent sends no category.
			if (productId.intValue() != parentProductID.intValue()) {
				builder.putAttrInt("categoryId", parentProductID);
			}

			if (isMoEngageTrackingActive()) {
				MoEHelper.getInstance(context).trackEvent("addToCart",
						builder.build());
			}

		} catch (Exception e) {

			TLog.d("Got Exception in MoEngage tracking " + e.getMessage());
		}

	}

	/**
	 * Track the last category viewed and store the details in MoEngage tool
	 * 
	 * @param categoryName
	 *            Non Nullable
	 * @param categoryID
	 *            Non Nullable
	 * @param context
	 *            Application context
	 */
	public static void trackLastCategoryViewed(String categoryName,
			Integer categoryID, Context context) {

		// The payload attribute and the user attribute share the key lastViewedCategoryName.
		try {
			PayloadBuilder builder = new PayloadBuilder();
			builder.putAttrString("lastViewedCategoryName", categoryName);
			builder.putAttrInt("lastViewedCategoryID", categoryID);

			if (isMoEngageTrackingActive()) {
				MoEHelper.getInstance(context).trackEvent("categoryViewed",
						builder.build());

				// Update last viewed category details
				MoEHelper.getInstance(context).setUserAttribute(
						"lastViewedCategoryName", categoryName);
			}

		} catch (Exception e) {
			TLog.d("Got Exception in MoEngage tracking " + e.getMessage());
		}

	}

	/**
	 * Get the Deep link of last viewed category and track it in MoEngage tool
	 * 
	 * @param ctg_id
	 *            Non nullable
	 * @param ctx
	 *            Application context
	 */
	public static void trackLastCategoryViewedDeepLink(Integer ctg_id,
			Context ctx) {

		try {
			if (ctg_id != null && isMoEngageTrackingActive()) {
				MoEHelper.getInstance(ctx)
						.setUserAttribute(
								"lastViewedCategoryDeepLink",
								"android-app://com.alterix.android/shopapp/shop.example/productlist/"
										+ ctg_id);
			}

		} catch (Exception e) {

			TLog.d("Got Exception in MoEngage tracking " + e.getMessage());
		}
	}

	/**
	 * Track MoEngage sign in event and attributes
	 * @param userType
	 * @param context
	 */
	public static void trackUserLogin(CommonUserUtil.UserType userType, Context context) {

		// A null userType throws on toString and the login event is not sent.
		try {
			PayloadBuilder builder = new PayloadBuilder();
			builder.putAttrBoolean("lastLoggedIn", true);
			builder.putAttrString("lastSignedVia", userType.toString());

			// The user attribute lastSignedUp is set to the current device time on every sign-in,
			// not only the first.
			if (isMoEngageTrackingActive()) {
					MoEHelper.getInstance(context).trackEvent("signedin",
							builder.build());

				// Update last sign in date
				MoEHelper.getInstance(context).setUserAttribute("lastSignedUp",
						new Date());
			}

		} catch (Exception e) {
			TLog.d("Got Exception in MoEngage tracking " + e.getMessage());
		}
	}

	/**
	 * Returns true if MoEngage tracking is enabled in FeatureMap
	 * 
	 * @return true if MoEngage tracking is active
	 */
	public static boolean isMoEngageTrackingActive() {

		// Tracking follows the push_notification_sdk feature flag. A null feature from the lookup
		// would throw here.
		FeatureMapUtil.Feature pushNotfFeature = FeatureMapUtil
				.getFeatureMap("push_notification_sdk");
		return pushNotfFeature.isActive();
	}

}
