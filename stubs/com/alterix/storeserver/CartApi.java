/*
 * Part of the stand-in for the shop's server; see StoreServer. Carts: a signed-in user's cart
 * (found through the session, or customerid) and guest carts (quote_id): view, add, change,
 * remove, count, merge a guest cart into the user's at sign-in, coupons (apply, remove, refresh
 * for a payment method) and moving cart items to the wish list.
 */
package com.alterix.storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CartApi {

    private CartApi() {
    }

    static final String CART_API = Router.APP + "api_cart.php?route=v2/rest/web_api/";

    static void register(Router r) {
        r.api(Router.APP + "checkout/v2/Cart", CartApi::cart);
        r.api(CART_API + "cart-item-count", CartApi::count);
        r.api(CART_API + "applypromocode", CartApi::applyCoupon);
        r.api(CART_API + "removepromocode", CartApi::removeCoupon);
        r.api(CART_API + "refreshcoupon", CartApi::refreshCoupon);
        r.api(CART_API + "movetowishlistfromcart", CartApi::moveToWishList);
    }

    /** GET view, POST add (product_info) or merge (customerid + quote_id), PUT change, DELETE remove. */
    static Reply cart(Req r, Store s) {
        switch (r.method) {
            case "GET":
                return view(r, s);
            case "POST":
                return r.param("product_info") != null ? add(r, s) : merge(r, s);
            case "PUT":
                return update(r, s);
            case "DELETE":
                return remove(r, s);
            default:
                return Reply.fail(405, 405, "Method not allowed");
        }
    }

    static Reply view(Req r, Store s) {
        Records.User u = s.currentUser(r);
        Records.Cart c = s.cartFor(r, false);
        if (c == null) {
            c = new Records.Cart();
        }
        return Reply.ok(c.lines.isEmpty() ? "Your cart is empty" : "Record Found", cartData(s, c, u));
    }

    /** cart.Data: cart_details, totals, coupon, messages. */
    static JsonObject cartData(Store s, Records.Cart c, Records.User u) {
        Store.Totals t = s.totals(c, u, null);
        JsonArray details = new JsonArray();
        for (Store.Line l : t.lines) {
            Catalog.Offer o = l.offer;
            Catalog.Product p = o.product();
            String name = p.name;
            if (!o.variant.options.isEmpty()) {
                name = name + " (" + String.join(", ", o.variant.options.values()) + ")";
            }
            JsonObject d = Json.obj(
                    "item_id", c.quoteId + "-" + o.cartId,
                    "id", String.valueOf(o.cartId),
                    "parent_id", String.valueOf(p.id),
                    "name", name,
                    "sku", Catalog.skuName(o.variant),
                    "price", String.valueOf(l.unitPrice),
                    "msrp", String.valueOf(o.variant.msrp),
                    "quantity", l.qty,
                    "row_total", l.rowTotal,
                    "min_qty", o.variant.moq(),
                    "max_qty", o.stock,
                    "dispatch_days", o.dispatch,
                    "image", p.images.isEmpty() ? "no_selection" : p.images.get(0),
                    "sku_item_type", "simple",
                    "seller_name", s.catalog.sellerName(o.seller));
            if (l.error != null) {
                d.add("error", Json.obj("error_message", l.error));
            }
            details.add(d);
        }
        return Json.obj(
                "quote_id", c.quoteId,
                "cart_details", details,
                "discount_percent", t.subtotal == 0 ? 0 : Math.round(t.discount * 100f / t.subtotal),
                "discount_amount", (float) t.discount,
                "coupon_code", t.coupon,
                "shipping", t.shipping,
                "sub_total", t.subtotal,
                "tax", t.tax,
                "grand_total", t.grandTotal,
                "cart_item_count", t.itemCount,
                "cart_message", t.messages);
    }

    /** product_info = [{"product_id":N,"qty":Q}] or [{"product_sku":S,"qty":Q}] (+ quote_id for guests). */
    static Reply add(Req r, Store s) {
        JsonArray info = r.arrayParam("product_info");
        if (info.size() == 0) {
            return Reply.badRequest("No product to add");
        }
        List<Catalog.Offer> offers = new ArrayList<>();
        List<Integer> quantities = new ArrayList<>();
        for (JsonElement e : info) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Catalog.Offer o = offer(s, item);
            if (o == null) {
                Catalog.Product parent = item.has("product_id")
                        ? s.catalog.productById.get(CatalogApi.parseInt(Json.str(item.get("product_id")), -1)) : null;
                return parent != null
                        ? Reply.badRequest("Please select the options of " + parent.name)
                        : Reply.noContent("This product is no longer available");
            }
            int qty = item.has("qty") ? CatalogApi.parseInt(Json.str(item.get("qty")), 1) : 1;
            offers.add(o);
            quantities.add(Math.max(1, qty));
        }
        Records.User u = s.currentUser(r);
        Records.Cart c = s.cartFor(r, true);
        for (int i = 0; i < offers.size(); i++) {
            Catalog.Offer o = offers.get(i);
            int qty = c.lines.getOrDefault(o.cartId, 0) + quantities.get(i);
            String problem = stockProblem(o, qty);
            if (problem != null) {
                return Reply.badRequest(problem);
            }
        }
        for (int i = 0; i < offers.size(); i++) {
            c.lines.merge(offers.get(i).cartId, quantities.get(i), Integer::sum);
        }
        String message = offers.size() == 1
                ? offers.get(0).product().name + " has been added to your cart"
                : offers.size() + " products have been added to your cart";
        JsonObject data = Json.obj("cart_item_count", c.itemCount());
        if (u == null) {
            data.addProperty("quote_id", c.quoteId);
        }
        return Reply.ok(message, data);
    }

    static Catalog.Offer offer(Store s, JsonObject item) {
        if (item.has("product_sku")) {
            return s.catalog.offerBySku(Json.str(item.get("product_sku")));
        }
        int id = CatalogApi.parseInt(Json.str(item.get("product_id")), -1);
        Catalog.Offer o = s.catalog.offerById.get(id);
        if (o == null) {
            Catalog.Product p = s.catalog.productById.get(id);
            if (p != null && p.variants.size() == 1) {
                o = p.variants.get(0).primary();
            }
        }
        return o;
    }

    /** Null when the quantity can be bought, else the reason. */
    static String stockProblem(Catalog.Offer o, int qty) {
        if (o.product().disabled || o.stock <= 0) {
            return o.product().name + " is out of stock";
        }
        if (qty > o.stock) {
            return "Only " + o.stock + " of " + o.product().name + " left in stock";
        }
        if (qty < o.variant.moq()) {
            return "Minimum order quantity of " + o.product().name + " is " + o.variant.moq();
        }
        return null;
    }

    /** PUT product_info = [{"product_id":N,"qty":Q}]; a quantity of 0 removes the line. */
    static Reply update(Req r, Store s) {
        Records.Cart c = s.cartFor(r, false);
        if (c == null) {
            return Reply.noContent("Your cart is empty");
        }
        JsonArray info = r.arrayParam("product_info");
        for (JsonElement e : info) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Catalog.Offer o = offer(s, item);
            if (o == null || !c.lines.containsKey(o.cartId)) {
                return Reply.noContent("This item is not in your cart");
            }
            int qty = item.has("qty") ? CatalogApi.parseInt(Json.str(item.get("qty")), 1) : 1;
            if (qty > 0) {
                String problem = stockProblem(o, qty);
                if (problem != null) {
                    return Reply.badRequest(problem);
                }
            }
        }
        for (JsonElement e : info) {
            JsonObject item = e.getAsJsonObject();
            Catalog.Offer o = offer(s, item);
            int qty = item.has("qty") ? CatalogApi.parseInt(Json.str(item.get("qty")), 1) : 1;
            if (qty <= 0) {
                c.lines.remove(o.cartId);
            } else {
                c.lines.put(o.cartId, qty);
            }
        }
        return Reply.ok("Your cart has been updated", Json.obj("cart_item_count", c.itemCount()));
    }

    /** DELETE product_id (+ quote_id for guests). */
    static Reply remove(Req r, Store s) {
        Records.Cart c = s.cartFor(r, false);
        int id = r.intParam("product_id", -1);
        if (c == null || c.lines.remove(id) == null) {
            return Reply.noContent("This item is not in your cart");
        }
        Catalog.Offer o = s.catalog.offerById.get(id);
        return Reply.ok((o == null ? "The item" : o.product().name) + " has been removed from your cart",
                Json.obj("cart_item_count", c.itemCount()));
    }

    /** customerid + quote_id: the guest cart's lines join the user's cart (within stock); the guest cart goes. */
    static Reply merge(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return UserApi.needLogin();
        }
        Records.Cart userCart = s.userCart(u, true);
        String quote = r.given("quote_id");
        Records.Cart guest = quote == null ? null : s.carts.get(quote);
        if (guest != null && guest.userId == null) {
            for (Map.Entry<Integer, Integer> e : guest.lines.entrySet()) {
                Catalog.Offer o = s.catalog.offerById.get(e.getKey());
                int qty = userCart.lines.getOrDefault(e.getKey(), 0) + e.getValue();
                if (o != null && o.stock > 0) {
                    qty = Math.min(qty, o.stock);
                }
                userCart.lines.put(e.getKey(), qty);
            }
            if (userCart.coupon == null) {
                userCart.coupon = guest.coupon;
            }
            s.carts.remove(guest.quoteId);
        }
        return Reply.ok("Cart merged", Json.obj("cart_item_count", userCart.itemCount(), "quote_id", userCart.quoteId));
    }

    /** [&quote_id=] -> {"data":{"cart_item_count":"N"}}. */
    static Reply count(Req r, Store s) {
        Records.Cart c = s.cartFor(r, false);
        return Reply.ok("Record Found", Json.obj("cart_item_count", String.valueOf(c == null ? 0 : c.itemCount())));
    }

    /** customerid, coupancode: applied when the coupon's rules hold for the cart (else 204 with the reason). */
    static Reply applyCoupon(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return Reply.fail(401, 401, "Please login to apply a coupon");
        }
        String code = r.given("coupancode");
        if (code == null) {
            return Reply.noContent("Please enter a coupon code");
        }
        Records.Cart c = s.userCart(u, true);
        Store.Totals t = s.totals(c, u, null);
        Store.CouponCheck check = s.checkCoupon(code, t, u, null);
        if (check.error != null) {
            return Reply.noContent(check.error);
        }
        c.coupon = check.coupon.code;
        return Reply.ok("Coupon code \"" + check.coupon.code + "\" applied. You save Rs. " + check.discount,
                couponData(check.coupon, true));
    }

    /** coupon.Data of a coupon rule; is_active "1" when it is applied. */
    static JsonObject couponData(Catalog.Coupon c, boolean applied) {
        String action = "by_percent".equals(c.action) ? "by_percent" : "cart_fixed";
        return Json.obj(
                "rule_id", c.rule_id,
                "name", c.name,
                "description", c.name,
                "from_date", c.from,
                "to_date", c.to,
                "uses_per_customer", String.valueOf(c.uses_per_customer),
                "is_active", applied ? "1" : "0",
                "conditions_serialized", c.min_subtotal == null ? "" : "subtotal>=" + c.min_subtotal,
                "actions_serialized", c.categories == null ? "" : "category in " + c.categories,
                "stop_rules_processing", "1",
                "is_advanced", "1",
                "product_ids", null,
                "sort_order", "0",
                "simple_action", action,
                "discount_amount", String.valueOf(c.amount),
                "discount_qty", null,
                "discount_step", "0",
                "simple_free_shipping", "0",
                "apply_to_shipping", "0",
                "times_used", "0",
                "is_rss", "0",
                "coupon_type", "2",
                "use_auto_generation", "0",
                "uses_per_coupon", null,
                "max_discount_amount", c.max_discount == null ? "0" : String.valueOf(c.max_discount),
                "customer_group_ids", Json.arr("0", "1"),
                "website_ids", Json.arr("1"),
                "coupon_code", c.code);
    }

    static Reply removeCoupon(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return UserApi.needLogin();
        }
        Records.Cart c = s.userCart(u, false);
        if (c == null || c.coupon == null) {
            return Reply.noContent("No coupon code is applied");
        }
        String code = c.coupon;
        c.coupon = null;
        return Reply.ok("Coupon code \"" + code + "\" removed", Json.obj("coupon_code", null));
    }

    /**
     * coupon_code, payment_gateway: checks the cart's coupon for that payment method. The reply
     * carries the totals for it (the coupon's discount only when it holds, is_active "1"/"0").
     */
    static Reply refreshCoupon(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return UserApi.needLogin();
        }
        Records.Cart c = s.userCart(u, true);
        String code = r.given("coupon_code");
        if (code == null) {
            code = c.coupon;
        }
        if (code == null) {
            return Reply.noContent("No coupon code is applied");
        }
        String payment = r.given("payment_gateway");
        Store.Totals t = s.totals(c, u, payment);
        Store.CouponCheck check = s.checkCoupon(code, t, u, payment);
        JsonObject data = Json.obj(
                "coupon_code", check.coupon == null ? code : check.coupon.code,
                "is_active", check.error == null ? "1" : "0",
                "payment_gateway", payment,
                "discount_amount", (float) t.discount,
                "sub_total", t.subtotal,
                "shipping", t.shipping,
                "tax", t.tax,
                "grand_total", t.grandTotal);
        return Reply.ok(check.error == null
                ? "Coupon code \"" + check.coupon.code + "\" applied. You save Rs. " + check.discount
                : check.error, data);
    }

    /** products=[{"productid":"<cart id>"}] in the URL: each item leaves the cart for the wish list. */
    static Reply moveToWishList(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return UserApi.needLogin();
        }
        Records.Cart c = s.userCart(u, false);
        JsonArray products = r.arrayParam("products");
        Records.WishList w = s.wishList(u, true);
        List<String> moved = new ArrayList<>();
        for (JsonElement e : products) {
            int id = e.isJsonObject() ? CatalogApi.parseInt(Json.str(e.getAsJsonObject().get("productid")), -1) : -1;
            Catalog.Product p = s.catalog.productByAnyId(id);
            if (p == null) {
                continue;
            }
            w.productIds.add(p.id);
            if (c != null) {
                c.lines.remove(id);
            }
            moved.add(String.valueOf(p.id));
        }
        if (moved.isEmpty()) {
            return Reply.noContent("No item to move");
        }
        return Reply.ok(moved.size() == 1 ? "The item has been moved to your wishlist"
                : moved.size() + " items have been moved to your wishlist",
                Json.obj("wishlistId", w.id, "productIds", moved));
    }
}
