/*
 * Part of the stand-in for the shop's server; see StoreServer. Checkout and orders: payment
 * options for the cart and address, placing an order, the COD OTP (send/verify), the thank-you
 * page, order lists, cancelling, tracking an order and its shipment, and the payment gateways'
 * checksums. Payment stand-ins answer unpaid: a prepaid order stays "Payment Pending" unless a
 * test marks it paid (Store.markPaid).
 */
package com.alterix.storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class OrderApi {

    private OrderApi() {
    }

    /** Status codes and the labels the app shows. */
    static final String PENDING = "pending";
    static final String PENDING_PAYMENT = "pending_payment";
    static final String PROCESSING = "processing";
    static final String SHIPPED = "shipped";
    static final String DELIVERED = "delivered";
    static final String CANCELED = "canceled";

    /** OTPs stay valid this long (seconds). */
    static final long OTP_TTL = 15 * 60;

    static void register(Router r) {
        r.api(Router.APP + "checkout/v2/PaymentOptions", OrderApi::paymentOptions);
        r.api(Router.APP + "order/v2/OrderMgmt", OrderApi::orders);
        r.api(Router.APP + "order/v2/CodOtp", OrderApi::codOtp);
        r.api(Router.APP + "order/v2/TrackOrder", OrderApi::trackOrder);
        r.api(Router.APP + "order/v2/TrackShipment", OrderApi::trackShipment);
        r.api(Router.APP + "payment/v1/paytm/checksum", OrderApi::paytmChecksum);
        r.api(Router.APP + "payment/v1/mobikwik/checksum", OrderApi::mobikwikChecksum);
        r.api(Router.APP + "payment/v1/payu/hash", OrderApi::payuHash);
    }

    static String label(String status) {
        switch (status) {
            case PENDING:
                return "Pending";
            case PENDING_PAYMENT:
                return "Payment Pending";
            case PROCESSING:
                return "Processing";
            case SHIPPED:
                return "Shipped";
            case DELIVERED:
                return "Delivered";
            case CANCELED:
                return "Cancelled";
            default:
                return status;
        }
    }

    static boolean cancellable(Records.Order o) {
        return o.status.equals(PENDING) || o.status.equals(PENDING_PAYMENT) || o.status.equals(PROCESSING);
    }

    /** Moves an order to a status, records it in its history; shipping assigns the AWB, cancelling restocks. */
    static void moveTo(Store s, Records.Order o, String status) {
        if (o.status.equals(status)) {
            return;
        }
        o.status = status;
        o.history.add(new Records.History(status, Store.now()));
        if ((status.equals(SHIPPED) || status.equals(DELIVERED)) && o.awb == null) {
            o.awb = "AWB" + o.orderId;
        }
        if (status.equals(CANCELED)) {
            for (Records.OrderItem item : o.items) {
                Catalog.Offer offer = s.catalog.offerById.get(item.cartId);
                if (offer != null) {
                    offer.stock += item.qty;
                    offer.product().sold = Math.max(0, offer.product().sold - item.qty);
                }
            }
        }
    }

    /** The delivery address: address_id if given, else the user's default. */
    static Records.Address address(Req r, Store s, Records.User u) {
        String id = r.given("address_id");
        if (id == null) {
            id = r.given("addressid");
        }
        if (id != null) {
            for (Records.Address a : u.addresses) {
                if (a.id.equals(id)) {
                    return a;
                }
            }
        }
        return s.defaultAddress(u);
    }

    // ------------------------------------------------------------------ payment options

    /** The cart's serviceability and COD at the address's pincode, and the payment methods open to it. */
    static Reply paymentOptions(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return UserApi.needLogin();
        }
        Records.Cart c = s.userCart(u, false);
        if (c == null || c.lines.isEmpty()) {
            return Reply.noContent("Your cart is empty");
        }
        Records.Address a = address(r, s, u);
        String pincode = r.given("pincode");
        if (pincode == null && a != null) {
            pincode = a.postcode;
        }
        Store.Totals t = s.totals(c, u, null);
        JsonArray articles = new JsonArray();
        boolean allServiceable = true;
        boolean allCod = true;
        boolean anyError = false;
        for (Store.Line l : t.lines) {
            boolean serviceable = pincode != null && s.serviceable(l.offer, pincode);
            boolean cod = serviceable && s.codAvailable(l.offer, pincode);
            allServiceable &= serviceable;
            allCod &= cod;
            anyError |= l.error != null;
            articles.add(Json.obj("article_id", l.offer.cartId, "article_name", l.offer.product().name,
                    "serviceable", serviceable, "cod", cod));
        }
        boolean codAvailable = allServiceable && allCod && t.grandTotal <= s.catalog.cod_limit;
        String message = pincode == null ? "Please add a delivery address"
                : !allServiceable ? "Some items cannot be delivered to " + pincode
                : anyError ? "Some items in your cart need attention"
                : codAvailable ? "All items can be delivered to " + pincode
                : "Cash on Delivery is not available for this order";
        Catalog.Coupon coupon = c.coupon == null ? null : s.catalog.coupon(c.coupon);
        boolean refresh = coupon != null && coupon.payment_methods != null && !coupon.payment_methods.isEmpty();
        JsonObject refreshMap = new JsonObject();
        JsonArray options = new JsonArray();
        for (Catalog.PaymentOption o : s.catalog.payment_options) {
            if (o.code.equals("cashondelivery") && !codAvailable) {
                continue;
            }
            refreshMap.addProperty(o.code, refresh);
            options.add(Json.obj("code", o.code, "label", o.label, "msg", o.msg, "msg_on_select", o.msgOnSelect));
        }
        Catalog.Pincode pin = s.catalog.pincode(pincode);
        JsonObject data = Json.obj(
                "payment_gateway_refresh", refreshMap,
                "nsa_details", Json.obj("article_serviceability", articles,
                        "place_order_enabled", pincode != null && allServiceable && !anyError,
                        "cod_available", codAvailable,
                        "message", Json.obj("text", message)),
                "pincode_info", Json.obj("pincode", pincode, "city", pin == null ? null : pin.city,
                        "state", pin == null ? null : pin.state, "serviceable", pin != null && pin.serviceable,
                        "cod", pin != null && pin.cod),
                "payment_options", options);
        return Reply.ok(message, data);
    }

    // ------------------------------------------------------------------ OrderMgmt

    /** POST place order, PUT cancel, GET thank-you (order_id) or order lists (limit, offset[, undelivered_orders]). */
    static Reply orders(Req r, Store s) {
        switch (r.method) {
            case "POST":
                return create(r, s);
            case "PUT":
                return cancel(r, s);
            case "GET":
                return r.given("order_id") != null ? one(r, s) : list(r, s);
            default:
                return Reply.fail(405, 405, "Method not allowed");
        }
    }

    /** payment_gateway (+ address_id): the cart becomes an order; COD gets its first OTP. */
    static Reply create(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return UserApi.needLogin();
        }
        Records.Cart c = s.userCart(u, false);
        if (c == null || c.lines.isEmpty()) {
            return Reply.noContent("Your cart is empty");
        }
        String payment = r.given("payment_gateway");
        Catalog.PaymentOption option = payment == null ? null : s.catalog.paymentOption(payment);
        if (option == null) {
            return Reply.badRequest("Please select a payment method");
        }
        Records.Address a = address(r, s, u);
        if (a == null) {
            return Reply.badRequest("Please add a delivery address");
        }
        Store.Totals t = s.totals(c, u, option.code);
        for (Store.Line l : t.lines) {
            if (l.error != null) {
                return Reply.badRequest(l.offer.product().name + ": " + l.error);
            }
            if (!s.serviceable(l.offer, a.postcode)) {
                return Reply.badRequest(l.offer.product().name + " cannot be delivered to " + a.postcode);
            }
            if (option.code.equals("cashondelivery") && !s.codAvailable(l.offer, a.postcode)) {
                return Reply.badRequest("Cash on Delivery is not available for " + l.offer.product().name);
            }
        }
        if (option.code.equals("cashondelivery") && t.grandTotal > s.catalog.cod_limit) {
            return Reply.badRequest("Cash on Delivery is available for orders up to Rs. " + s.catalog.cod_limit);
        }
        Records.Order o = new Records.Order();
        o.orderId = s.newOrderId();
        o.userId = u.id;
        o.email = u.email;
        o.quoteId = c.quoteId;
        o.address = a.copy();
        o.paymentMethod = option.code;
        o.paymentTitle = option.label;
        o.subtotal = t.subtotal;
        o.discount = t.discount;
        o.shipping = t.shipping;
        o.tax = t.tax;
        o.grandTotal = t.grandTotal;
        o.coupon = t.coupon;
        o.createdAt = Store.now();
        o.status = option.code.equals("cashondelivery") ? PENDING : PENDING_PAYMENT;
        o.history.add(new Records.History(o.status, o.createdAt));
        for (Store.Line l : t.lines) {
            Records.OrderItem item = new Records.OrderItem();
            Catalog.Product p = l.offer.product();
            item.cartId = l.offer.cartId;
            item.productId = p.id;
            item.sku = Catalog.skuName(l.offer.variant);
            item.name = l.offer.variant.options.isEmpty() ? p.name
                    : p.name + " (" + String.join(", ", l.offer.variant.options.values()) + ")";
            item.image = p.images.isEmpty() ? "" : p.images.get(0);
            item.qty = l.qty;
            item.price = l.unitPrice;
            item.rowTotal = l.rowTotal;
            item.discount = l.discount;
            item.tax = Math.round((l.rowTotal - l.discount) * s.catalog.tax_percent / 100f);
            item.seller = s.catalog.sellerName(l.offer.seller);
            o.items.add(item);
            l.offer.stock -= l.qty;
            p.sold += l.qty;
        }
        if (o.coupon != null) {
            u.couponUses.merge(o.coupon, 1, Integer::sum);
        }
        c.lines.clear();
        c.coupon = null;
        s.orders.put(o.orderId, o);
        if (o.paymentMethod.equals("cashondelivery")) {
            sendOtp(s, o, a.telephone);
        }
        return Reply.ok("Your order " + o.orderId + " has been placed", Json.obj(
                "order_id", o.orderId,
                "order_number", o.orderId,
                "grand_total", o.grandTotal,
                "payment_method", o.paymentMethod,
                "order_status", label(o.status),
                "mobile", a.telephone));
    }

    static Records.Otp sendOtp(Store s, Records.Order o, String mobile) {
        for (Records.Otp old : s.otps) {
            if (old.orderId.equals(o.orderId)) {
                old.used = true;
            }
        }
        Records.Otp otp = new Records.Otp();
        otp.orderId = o.orderId;
        otp.otp = s.newOtp();
        otp.mobile = mobile;
        otp.sentAt = Store.now();
        s.otps.add(otp);
        return otp;
    }

    /** The asker's order by order_id, or null. */
    static Records.Order own(Req r, Store s, String orderId) {
        Records.Order o = orderId == null ? null : s.orders.get(orderId.replace("\"", "").trim());
        Records.User u = s.currentUser(r);
        if (o == null || u == null || !o.userId.equals(u.id)) {
            return null;
        }
        return o;
    }

    static Reply one(Req r, Store s) {
        Records.Order o = own(r, s, r.given("order_id"));
        if (o == null) {
            return Reply.noContent("Order not found");
        }
        return Reply.ok("Record Found", Json.obj("order_list", Json.arr(splitJson(s, o)), "total_count", 1));
    }

    /**
     * The thank-you page's view of an order: an order with items of more than one seller is split,
     * one child order per seller (numbered <order>-1, -2, ...) holding that seller's items, and the
     * parent's own item list is then empty.
     */
    static JsonObject splitJson(Store s, Records.Order o) {
        JsonObject parent = orderJson(s, o);
        List<String> sellers = new ArrayList<>();
        for (Records.OrderItem i : o.items) {
            if (!sellers.contains(i.seller)) {
                sellers.add(i.seller);
            }
        }
        if (sellers.size() < 2) {
            return parent;
        }
        JsonArray children = new JsonArray();
        JsonArray all = parent.getAsJsonArray("item_list");
        for (int n = 0; n < sellers.size(); n++) {
            JsonArray items = new JsonArray();
            for (int i = 0; i < o.items.size(); i++) {
                if (o.items.get(i).seller.equals(sellers.get(n))) {
                    items.add(all.get(i));
                }
            }
            children.add(Json.obj("order_list", Json.arr(Json.obj("order_number", o.orderId + "-" + (n + 1),
                    "order_status", label(o.status), "item_list", items))));
        }
        parent.add("item_list", new JsonArray());
        parent.add("child_order_data", children);
        return parent;
    }

    /** limit, offset (orders already shown), undelivered_orders=true for the pending tab; newest first. */
    static Reply list(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return UserApi.needLogin();
        }
        boolean undelivered = "true".equalsIgnoreCase(r.param("undelivered_orders"));
        List<Records.Order> mine = new ArrayList<>();
        for (Records.Order o : s.orders.values()) {
            if (o.userId.equals(u.id) && (!undelivered || !(o.status.equals(DELIVERED) || o.status.equals(CANCELED)))) {
                mine.add(0, o);
            }
        }
        int limit = Math.max(1, r.intParam("limit", 10));
        int offset = Math.max(0, r.intParam("offset", 0));
        if (offset >= mine.size()) {
            // Past the last order: a success without "data", which the order tabs take as the end
            // of the list (they show an error for a failed later page).
            return Reply.json(200, Json.obj("status", true, "response_code", 204,
                    "response_message", offset == 0 ? "You have no orders yet" : "No more orders"));
        }
        JsonArray list = new JsonArray();
        for (Records.Order o : mine.subList(offset, Math.min(mine.size(), offset + limit))) {
            list.add(orderJson(s, o));
        }
        return Reply.ok("Record Found", Json.obj("order_list", list, "total_count", mine.size()));
    }

    static String zulu(long unixSeconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(unixSeconds * 1000L));
    }

    /** One order in the shape both myorders.MyOrder and thankyou.OrderList read. */
    static JsonObject orderJson(Store s, Records.Order o) {
        JsonArray items = new JsonArray();
        for (Records.OrderItem i : o.items) {
            items.add(Json.obj("sku", i.sku, "product_name", i.name, "product_id", i.productId,
                    "seller_name", i.seller, "product_image", i.image, "quantity", i.qty,
                    "price_per_unit", i.price, "discount", i.discount, "tax_amount", i.tax, "row_total", i.rowTotal));
        }
        Records.Address a = o.address;
        JsonObject address = Json.obj("address_type", "shipping", "firstname", a.firstname, "lastname", a.lastname,
                "street", a.street, "city", a.city, "region", a.region, "pincode", a.postcode,
                "contact_number", a.telephone);
        return Json.obj(
                "order_id", o.orderId,
                "order_number", o.orderId,
                "order_status", label(o.status),
                "created_at", zulu(o.createdAt),
                "payment_method", o.paymentMethod,
                "payment_title", o.paymentTitle,
                "coupon_code", o.coupon,
                "subtotal", o.subtotal,
                "discount_amount", o.discount == 0 ? "0" : "-" + o.discount,
                "tax_amount", o.tax,
                "shipping_amount", o.shipping,
                "total_amount", o.grandTotal,
                "total_items", String.valueOf(o.items.size()),
                "is_cancellable", cancellable(o),
                "address_details", Json.arr(address),
                "item_list", items);
    }

    /** PUT order_id, status="cancel". */
    static Reply cancel(Req r, Store s) {
        Records.Order o = own(r, s, r.given("order_id"));
        if (o == null) {
            return Reply.noContent("Order not found");
        }
        if (!"cancel".equalsIgnoreCase(r.param("status", ""))) {
            return Reply.badRequest("Unknown order action");
        }
        if (!cancellable(o)) {
            return Reply.badRequest("Order " + o.orderId + " can no longer be cancelled");
        }
        moveTo(s, o, CANCELED);
        return Reply.ok("Your order " + o.orderId + " has been cancelled",
                Json.obj("order_id", o.orderId, "order_status", label(o.status)));
    }

    // ------------------------------------------------------------------ COD OTP

    /** otp_flag=send (order_id): a new OTP; otp_flag=verify (order_id, otp): confirms the COD order. */
    static Reply codOtp(Req r, Store s) {
        Records.Order o = own(r, s, r.given("order_id"));
        if (o == null) {
            return Reply.noContent("Order not found");
        }
        if (!o.paymentMethod.equals("cashondelivery")) {
            return Reply.badRequest("Order " + o.orderId + " is not a Cash on Delivery order");
        }
        if (o.codVerified || !o.status.equals(PENDING)) {
            return Reply.badRequest("Order " + o.orderId + " is already " + label(o.status).toLowerCase(Locale.ROOT));
        }
        String flag = r.param("otp_flag", "");
        if (flag.equalsIgnoreCase("send")) {
            Records.Otp otp = sendOtp(s, o, o.address.telephone);
            String m = otp.mobile == null ? "" : otp.mobile;
            String masked = m.length() > 4 ? "XXXXXX" + m.substring(m.length() - 4) : m;
            return Reply.ok("OTP sent to " + masked, Json.obj("order_id", o.orderId));
        }
        if (flag.equalsIgnoreCase("verify")) {
            String given = r.given("otp");
            Records.Otp latest = null;
            for (Records.Otp otp : s.otps) {
                if (otp.orderId.equals(o.orderId) && !otp.used) {
                    latest = otp;
                }
            }
            if (given == null || latest == null || !latest.otp.equals(given)) {
                return Reply.badRequest("Invalid OTP");
            }
            if (Store.now() - latest.sentAt > OTP_TTL) {
                return Reply.badRequest("The OTP has expired, please ask for a new one");
            }
            latest.used = true;
            o.codVerified = true;
            moveTo(s, o, PROCESSING);
            return Reply.ok("Your order " + o.orderId + " has been confirmed", Json.obj("order_id", o.orderId,
                    "order_status", label(o.status)));
        }
        return Reply.badRequest("Unknown otp_flag");
    }

    // ------------------------------------------------------------------ tracking

    static boolean terminal(Records.Order o) {
        return o.status.equals(DELIVERED) || o.status.equals(CANCELED);
    }

    /** email, order_id -> TrackOrderResponseModel (history; a shipment once shipped). */
    static Reply trackOrder(Req r, Store s) {
        String id = r.given("order_id");
        Records.Order o = id == null ? null : s.orders.get(id.trim());
        String email = r.given("email");
        if (o == null || email == null || !o.email.equalsIgnoreCase(email)) {
            return Reply.noContent("We could not find order " + (id == null ? "" : id) + " for " + (email == null ? "this account" : email));
        }
        JsonArray history = new JsonArray();
        for (Records.History h : o.history) {
            history.add(Json.obj("status", label(h.status), "created_at", h.at));
        }
        JsonArray shipments = new JsonArray();
        if (o.awb != null) {
            JsonArray items = new JsonArray();
            for (Records.OrderItem i : o.items) {
                items.add(Json.obj("product_name", i.name, "item_quantity", i.qty));
            }
            shipments.add(Json.obj("status", label(o.status), "awb_number", o.awb,
                    "shipping_provider", s.catalog.courier, "shipment_items", items));
        }
        return Reply.ok("Record Found", Json.obj(
                "order_number", o.orderId,
                "order_status", label(o.status),
                "terminal_status", terminal(o),
                "order_history", history,
                "items_shipment_details", shipments));
    }

    /** track_number=<awb>&shipping_provider=<p> -> the shipment's scans (TrackShipment list). */
    static Reply trackShipment(Req r, Store s) {
        String awb = r.given("track_number");
        Records.Order o = null;
        for (Records.Order each : s.orders.values()) {
            if (awb != null && awb.equalsIgnoreCase(each.awb)) {
                o = each;
            }
        }
        if (o == null) {
            return Reply.noContent("Shipment " + (awb == null ? "" : awb) + " not found");
        }
        SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
        List<JsonObject> scans = new ArrayList<>();
        boolean shipped = false;
        for (Records.History h : o.history) {
            shipped |= h.status.equals(SHIPPED) || h.status.equals(DELIVERED);
            if (!shipped) {
                continue;
            }
            boolean delivered = h.status.equals(DELIVERED);
            Date at = new Date(h.at * 1000L);
            scans.add(Json.obj(
                    "Message", delivered ? "Shipment delivered" : "Shipment picked up",
                    "AWBNo", o.awb,
                    "CurrentLocation", delivered ? o.address.city : s.catalog.courier + " hub",
                    "Status", label(h.status),
                    "DeliveryDate", day.format(at),
                    "DeliveryTime", time.format(at),
                    "TransporterRemark", delivered ? "Delivered to " + o.address.firstname : "In transit",
                    "DeliveryDateTimestamp", (int) h.at));
        }
        JsonArray latestFirst = new JsonArray();
        for (int i = scans.size() - 1; i >= 0; i--) {
            latestFirst.add(scans.get(i));
        }
        return Reply.ok("Record Found", latestFirst);
    }

    // ------------------------------------------------------------------ gateway checksums

    static Records.Order prepaid(Req r, Store s) {
        Records.Order o = own(r, s, r.given("order_id"));
        return o != null && o.status.equals(PENDING_PAYMENT) ? o : null;
    }

    static String amount(int rupees) {
        return rupees + ".00";
    }

    static Reply paytmChecksum(Req r, Store s) {
        Records.Order o = prepaid(r, s);
        if (o == null) {
            return Reply.noContent("No payment is due for this order");
        }
        String mid = "ALTERIX00000000000001";
        String hash = sha256(mid + "|" + o.orderId + "|" + amount(o.grandTotal) + "|" + s.catalog.app_secret);
        return Reply.ok("Checksum generated", Json.obj(
                "channel_id", "WAP", "industry_type_id", "Retail", "theme", "merchant", "website", "APPSTAGING",
                "mid", mid, "order_id", o.orderId, "txn_amount", amount(o.grandTotal),
                "checksum_generation_url", s.origin + Router.APP + "payment/v1/paytm/checksum",
                "checksum_validation_url", s.origin + Router.APP + "payment/v1/paytm/verify",
                "server_type", 0, "hash", hash));
    }

    static Reply mobikwikChecksum(Req r, Store s) {
        Records.Order o = prepaid(r, s);
        if (o == null) {
            return Reply.noContent("No payment is due for this order");
        }
        String mbkId = "MBK9002";
        String hash = sha256("'" + amount(o.grandTotal) + "''" + o.orderId + "''" + mbkId + "'" + s.catalog.app_secret);
        JsonObject data = Json.obj("merchantName", "Alterix", "mbkId", mbkId, "orderId", o.orderId,
                "amount", amount(o.grandTotal), "hash", hash,
                "pgResponseUrl", s.origin + Router.APP + "payment/v1/mobikwik/response",
                "checksumUrl", s.origin + Router.APP + "payment/v1/mobikwik/checksum",
                "mode", "0", "debitWallet", true);
        return Reply.ok("Checksum generated", data);
    }

    static Reply payuHash(Req r, Store s) {
        Records.Order o = prepaid(r, s);
        if (o == null) {
            return Reply.noContent("No payment is due for this order");
        }
        Records.User u = s.users.get(o.userId);
        String key = "ALTXKEY";
        String productInfo = "Order " + o.orderId;
        String first = u == null || u.firstname == null ? "" : u.firstname;
        String hash = sha512(key + "|" + o.orderId + "|" + amount(o.grandTotal) + "|" + productInfo + "|" + first
                + "|" + o.email + "|||||||||||" + s.catalog.app_secret);
        return Reply.ok("Hash generated", Json.obj("key", key, "txnid", o.orderId, "amount", amount(o.grandTotal),
                "productinfo", productInfo, "firstname", first, "email", o.email, "payment_hash", hash,
                "surl", s.origin + Router.APP + "payment/v1/payu/success",
                "furl", s.origin + Router.APP + "payment/v1/payu/failure"));
    }

    static String sha256(String text) {
        return digest("SHA-256", text);
    }

    static String sha512(String text) {
        return digest("SHA-512", text);
    }

    static String digest(String algorithm, String text) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
