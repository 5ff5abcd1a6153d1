// Stand-in for Google Play services' com.google.android.gms.analytics.HitBuilders.
// The builders put their values into a hit map under the Measurement Protocol keys, as the real
// ones do; Tracker.send (the stand-in) sends nothing.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds hit maps: a screen view adds its action, then its products as &pr1, &pr2 and so on, then
 * each impression list as &il1nm with its products under &il1pi1 and onward, with lists in the
 * order they were first used; each event setter writes one key.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {

        private final List<Product> mProducts = new ArrayList<Product>();
        private final Map<String, List<Product>> mImpressions = new LinkedHashMap<String, List<Product>>();
        private ProductAction mProductAction;

        public ScreenViewBuilder addImpression(Product product, String impressionList) {
            if (!mImpressions.containsKey(impressionList)) {
                mImpressions.put(impressionList, new ArrayList<Product>());
            }
            mImpressions.get(impressionList).add(product);
            return this;
        }

        public ScreenViewBuilder addProduct(Product product) {
            mProducts.add(product);
            return this;
        }

        public ScreenViewBuilder setProductAction(ProductAction action) {
            mProductAction = action;
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "screenview");
            if (mProductAction != null) {
                hit.putAll(mProductAction.build());
            }
            for (int i = 0; i < mProducts.size(); i++) {
                hit.putAll(mProducts.get(i).build("&pr" + (i + 1)));
            }
            int listIndex = 1;
            for (Map.Entry<String, List<Product>> list : mImpressions.entrySet()) {
                String prefix = "&il" + listIndex;
                hit.put(prefix + "nm", list.getKey());
                for (int i = 0; i < list.getValue().size(); i++) {
                    hit.putAll(list.getValue().get(i).build(prefix + "pi" + (i + 1)));
                }
                listIndex++;
            }
            return hit;
        }
    }

    public static class EventBuilder {

        private final Map<String, String> mHit = new HashMap<String, String>();

        public EventBuilder() {
            mHit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            mHit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mHit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mHit.put("&el", label);
            return this;
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            mHit.put("&cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mHit);
        }
    }
}
