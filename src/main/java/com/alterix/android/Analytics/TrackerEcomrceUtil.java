/*
 * Builds Google Analytics enhanced-ecommerce screen-view hits for product impressions, detail
 * views, cart changes, checkout steps, purchases and refunds. Each method makes a fresh Product
 * from its arguments and, where an action applies, a ProductAction. It attaches them to a new
 * ScreenViewBuilder and passes that to TrackingManager.sendHit with null and a screen name. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.alterix.android.Analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

public class TrackerEcomrceUtil {
	
            /**
             * Records that a product was shown, with no action. screenName is used twice: as the
             * impression list name and as the screen the hit is sent under. position is the
             * product's place in that list.
             */
            public static void sendImpression(String pId, String pName,
					String pCategory, String pBrand, String pVarient,
					int position, String screenName ) {
			Product product = new Product().setId(pId).setName(pName)
					.setCategory(pCategory).setBrand(pBrand)
					.setVariant(pVarient).setPosition(position);

			HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addImpression(product, screenName);
			TrackingManager.sendHit(builder, null,screenName);

	}
	            
	            public static void sendDetail(String vId, String vName,
						String vCategory, String vBrand, String vVarient,
						int pPosition, String screenName ) {
				Product viewedProduct = new Product().setId(vId).setName(vName)
						.setCategory(vCategory).setBrand(vBrand)
						.setVariant(vVarient).setPosition(pPosition);

				// ACTION_DETAIL marks the hit as a view of one product's detail page, not as a
				// list impression.
				ProductAction productAction = new ProductAction(ProductAction.ACTION_DETAIL);

				HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addProduct(viewedProduct).setProductAction(productAction);
				TrackingManager.sendHit(builder, null,screenName);

		}
	            
	            public static void addRemoveCart(String pId, String pName,
						String pCategory, String pBrand, String pVarient,
						int position, String evtName, String screenName) {
				Product product = new Product().setId(pId).setName(pName)
						.setCategory(pCategory).setBrand(pBrand)
						.setVariant(pVarient).setPosition(position);

				// The action string comes straight from the caller, for example
				// ProductAction.ACTION_ADD or ACTION_REMOVE, so one method serves both adding and
				// removing.
				ProductAction productAction = new ProductAction(evtName );

				HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addProduct(product).setProductAction(productAction);
				TrackingManager.sendHit(builder, null,screenName);

		}

	            public static void trackCheckout(String pId, String pName,
			String pCategory, String pBrand, String pVarient,
			double price, int quntity, String payOption, int checkoutStep,
			String screenName) {
		Product product = new Product().setId(pId).setName(pName)
				.setCategory(pCategory).setBrand(pBrand)
				.setVariant(pVarient).setPrice(price).setQuantity(quntity);

		// checkoutStep says which stage of checkout this hit belongs to, and payOption is sent as
		// that step's option.
		ProductAction productAction = new ProductAction(
				ProductAction.ACTION_CHECKOUT)
				.setCheckoutStep(checkoutStep).setCheckoutOptions(payOption);

		HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
				.addProduct(product).setProductAction(productAction);
		TrackingManager.sendHit(builder, null, screenName);

}
	            
	            	            public static void sendTransaction(String pId, String pName,
					String pCategory, String pBrand, String pVarient, double price,int quntity,
					String couponCode, String transactionId , String paymethod, double totalPaid, 
					double tax, double shipping,String screenName ) {
				Product product = new Product().setId(pId).setName(pName)
						.setCategory(pCategory).setBrand(pBrand)
						.setVariant(pVarient).setPrice(price).setCouponCode(couponCode).setQuantity(quntity);

				// couponCode is set on both the product and the transaction. totalPaid becomes the
				// revenue, reported apart from price and quantity, and paymethod fills the
				// affiliation field.
				ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE).setTransactionId(transactionId)
						.setTransactionAffiliation(paymethod).setTransactionRevenue(totalPaid).setTransactionTax(tax)
						.setTransactionShipping(shipping).setTransactionCouponCode(couponCode);

				HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addProduct(product).setProductAction(productAction);
				TrackingManager.sendHit(builder, null,screenName);


	}
	            
	            public static void sendRefund(String transctionId) {
				// The refund carries only a transaction ID and no products, so it applies to the
				// whole transaction. It is always sent under the fixed screen name "Cancel Order".
				ProductAction productAction = new ProductAction(ProductAction.ACTION_REFUND).setTransactionId(transctionId);

				HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setProductAction(productAction);
				TrackingManager.sendHit(builder, null, "Cancel Order");


	}


}
