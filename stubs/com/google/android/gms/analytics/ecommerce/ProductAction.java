// Stand-in for Google Play services' com.google.android.gms.analytics.ecommerce.ProductAction
// (an enhanced e-commerce action; its values go into the hit under Measurement Protocol keys).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the action under &pa and each option under its full hit key, so build's copy goes into a
 * hit as is; a repeated set replaces the earlier value.
 */
public class ProductAction {

    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_CHECKOUT = "checkout";
    public static final String ACTION_PURCHASE = "purchase";
    public static final String ACTION_REFUND = "refund";

    private final Map<String, String> mValues = new HashMap<String, String>();

    public ProductAction(String action) {
        mValues.put("&pa", action);
    }

    public ProductAction setCheckoutStep(int step) {
        mValues.put("&cos", Integer.toString(step));
        return this;
    }

    public ProductAction setCheckoutOptions(String options) {
        mValues.put("&col", options);
        return this;
    }

    public ProductAction setTransactionId(String value) {
        mValues.put("&ti", value);
        return this;
    }

    public ProductAction setTransactionAffiliation(String value) {
        mValues.put("&ta", value);
        return this;
    }

    public ProductAction setTransactionRevenue(double value) {
        mValues.put("&tr", Double.toString(value));
        return this;
    }

    public ProductAction setTransactionTax(double value) {
        mValues.put("&tt", Double.toString(value));
        return this;
    }

    public ProductAction setTransactionShipping(double value) {
        mValues.put("&ts", Double.toString(value));
        return this;
    }

    public ProductAction setTransactionCouponCode(String value) {
        mValues.put("&tcc", value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(mValues);
    }
}
