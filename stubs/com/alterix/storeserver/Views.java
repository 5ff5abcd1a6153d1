/*
 * Part of the stand-in for the shop's server; see StoreServer. The product card shared by several
 * areas' lists (read as product.Product, mobiledeals.Product, topseller.Product and
 * productdetail.Datum), and the discount percentage.
 */
package com.alterix.storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class Views {

    private Views() {
    }

    /** A product card: the list variant's primary offer gives the prices and stock. */
    static JsonObject card(Store s, Catalog.Product p) {
        Catalog.Variant v = p.listVariant();
        Catalog.Offer o = v.primary();
        boolean fromPrice = false;
        for (Catalog.Variant other : p.variants) {
            if (other.price != v.price) {
                fromPrice = true;
            }
        }
        return Json.obj(
                "entity_id", p.id,
                "tsin", p.tsin,
                "name", p.name,
                "image", p.images.isEmpty() ? null : s.image(p.images.get(0)),
                "url_path", p.url_path,
                "msrp", v.msrp,
                "final_price", o.price,
                "discount", discount(v.msrp, o.price),
                "stock", p.stock(),
                "is_enabled", !p.disabled,
                "EntityType", p.variants.size() > 1 ? "configurable" : "simple",
                "WholesalePrice", p.wholesale,
                "FromPrice", fromPrice,
                "number_of_items", p.number_of_items,
                "warranty", p.warranty,
                "certificate", p.certificate,
                "moq", v.moq());
    }

    static JsonArray cards(Store s, List<Catalog.Product> products) {
        JsonArray a = new JsonArray();
        for (Catalog.Product p : products) {
            a.add(card(s, p));
        }
        return a;
    }

    /** Whole percent off the MSRP, e.g. 3999 -> 2899 gives 27. */
    static int discount(int msrp, int price) {
        return msrp <= 0 || price >= msrp ? 0 : (msrp - price) * 100 / msrp;
    }
}
