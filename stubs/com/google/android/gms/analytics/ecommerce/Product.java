// Stand-in for Google Play services' com.google.android.gms.analytics.ecommerce.Product
// (an enhanced e-commerce product; its values go into the hit under Measurement Protocol keys).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each field under its short key, and a repeated set replaces the earlier value; numbers are
 * stored as their Java toString text.
 */
public class Product {

    private final Map<String, String> mValues = new HashMap<String, String>();

    public Product setId(String value) {
        mValues.put("id", value);
        return this;
    }

    public Product setName(String value) {
        mValues.put("nm", value);
        return this;
    }

    public Product setCategory(String value) {
        mValues.put("ca", value);
        return this;
    }

    public Product setBrand(String value) {
        mValues.put("br", value);
        return this;
    }

    public Product setVariant(String value) {
        mValues.put("va", value);
        return this;
    }

    public Product setPosition(int value) {
        mValues.put("ps", Integer.toString(value));
        return this;
    }

    public Product setPrice(double value) {
        mValues.put("pr", Double.toString(value));
        return this;
    }

    public Product setQuantity(int value) {
        mValues.put("qt", Integer.toString(value));
        return this;
    }

    public Product setCouponCode(String value) {
        mValues.put("cc", value);
        return this;
    }

    /**
     * The values keyed under prefix, e.g. "&pr1" gives "&pr1id", "&pr1nm", ...
     */
    public Map<String, String> build(String prefix) {
        Map<String, String> hit = new HashMap<String, String>();
        for (Map.Entry<String, String> value : mValues.entrySet()) {
            hit.put(prefix + value.getKey(), value.getValue());
        }
        return hit;
    }
}
