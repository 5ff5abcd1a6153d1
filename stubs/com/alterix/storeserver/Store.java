/*
 * Part of the stand-in for the shop's server; see StoreServer. The server's state: the catalog
 * loaded from the data file, and in memory the sessions, users, addresses, carts, wish lists,
 * orders, COD OTPs, heartbeats, notify-me requests, password-reset requests and searched queries.
 * Holds the shared rules (request signature, who is asking, cart totals, coupon rules,
 * serviceability).
 *
 * For tests: Store.get() (the running server's store, starting it if needed), and the public
 * accessors below the "test accessors" line (lastOtp, lastHeartbeat, user, order, ...).
 * The router runs each handler holding the store's lock; the test accessors take the same lock.
 */
package com.alterix.storeserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Store {

    public final String origin;
    private final String dataPath;
    private final SecureRandom random = new SecureRandom();

    public Catalog catalog;
    public final Map<String, Records.Session> sessions = new LinkedHashMap<>();
    public final Map<String, Records.User> users = new LinkedHashMap<>();
    public final Map<String, Records.Cart> carts = new LinkedHashMap<>();
    public final Map<String, Records.WishList> wishLists = new LinkedHashMap<>();
    public final Map<String, Records.Order> orders = new LinkedHashMap<>();
    public final List<Records.Otp> otps = new ArrayList<>();
    public final List<Records.Heartbeat> heartbeats = new ArrayList<>();
    public final List<Records.NotifyRequest> notifyRequests = new ArrayList<>();
    public final List<Records.PasswordReset> passwordResets = new ArrayList<>();
    /** Queries searched (catalog/v2/search) with their counts, for the autosuggest's top queries. */
    public final Map<String, Integer> searches = new LinkedHashMap<>();

    private int nextUser;
    private int nextQuote;
    private long nextOrder;
    private int nextAddress;
    private int nextWishList;

    Store(String origin, String dataPath) {
        this.origin = origin;
        this.dataPath = dataPath;
        load();
    }

    private void load() {
        try (Reader in = Files.newBufferedReader(Paths.get(dataPath), StandardCharsets.UTF_8)) {
            catalog = Json.GSON.fromJson(in, Catalog.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the store data file " + Paths.get(dataPath).toAbsolutePath(), e);
        }
        catalog.index();
        nextUser = 501;
        nextQuote = 9001;
        nextOrder = 100000001L;
        nextAddress = 801;
        nextWishList = 301;
        for (Catalog.SeedUser seed : catalog.users) {
            Records.User u = register(seed.email, seed.password, seed.firstname, seed.lastname, "email");
            u.telephone = seed.telephone;
            for (Records.Address a : seed.addresses) {
                addAddress(u, a);
            }
        }
    }

    // ------------------------------------------------------------------ time, ids, text

    /**
     * Unix seconds of the wall clock. Read through java.time so that the time stays real when the
     * server runs inside Robolectric (which swaps System.currentTimeMillis for its own clock).
     */
    public static long now() {
        return Instant.now().getEpochSecond();
    }

    public static String dateTime(long unixSeconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return f.format(new Date(unixSeconds * 1000L));
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hex digests compared without case and without leading zeros. */
    private static boolean sameHash(String given, String expected) {
        return strip(given).equalsIgnoreCase(strip(expected));
    }

    private static String strip(String hex) {
        String h = hex.trim();
        int i = 0;
        while (i < h.length() - 1 && h.charAt(i) == '0') {
            i++;
        }
        return h.substring(i);
    }

    /** The app sends passwords Base64-encoded; text that is not Base64 is taken as it is. */
    public static String fromBase64(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.getMimeDecoder().decode(value.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    public String image(String name) {
        return origin + "/images/" + name;
    }

    // ------------------------------------------------------------------ signature and sessions

    /**
     * XHASH must be MD5(XTIMESTAMP|XAPPSESSION|secret), or MD5(XTIMESTAMP||secret) (the app signs
     * without the session once it has dropped it, while the shared header map may still carry
     * it): else 401. A named session that is unknown or expired gets 601 where sessions count.
     */
    Reply checkSignature(Req r, boolean sessionChecked) {
        String ts = r.header("XTIMESTAMP");
        String hash = r.header("XHASH");
        String sid = r.header("XAPPSESSION");
        if (ts == null || hash == null) {
            return Reply.fail(401, 401, "Missing request signature");
        }
        String secret = catalog.app_secret;
        boolean ok = sameHash(hash, md5(ts + "||" + secret))
                || (sid != null && sameHash(hash, md5(ts + "|" + sid + "|" + secret)));
        if (!ok) {
            return Reply.fail(401, 401, "Invalid request signature");
        }
        if (sid != null && !sid.isEmpty()) {
            Records.Session s = sessions.get(sid);
            if (s != null && s.expiresAt > now()) {
                r.session = s;
            } else if (sessionChecked) {
                return Reply.fail(601, 601, "App session expired");
            }
        }
        return null;
    }

    /** A new session; a user signed in on the old one (app_session/old_app_session) stays signed in. */
    Records.Session newSession(String oldId, String omni) {
        Records.Session s = new Records.Session();
        s.id = UUID.randomUUID().toString().replace("-", "");
        s.expiresAt = now() + catalog.session_ttl_seconds;
        Records.Session old = oldId == null ? null : sessions.get(oldId);
        if (old != null) {
            s.userId = old.userId;
            s.omni = old.omni;
        }
        if (omni != null && !omni.isEmpty()) {
            s.omni = omni;
        }
        if (s.omni == null) {
            s.omni = UUID.randomUUID().toString();
        }
        sessions.put(s.id, s);
        return s;
    }

    // ------------------------------------------------------------------ users

    /** The signed-in user of the session, else the user the customerid/profileid parameter names. */
    public Records.User currentUser(Req r) {
        if (r.session != null && r.session.userId != null) {
            Records.User u = users.get(r.session.userId);
            if (u != null) {
                return u;
            }
        }
        for (String key : new String[]{"customerid", "profileid", "customer_id"}) {
            String id = r.given(key);
            if (id != null && users.containsKey(id)) {
                return users.get(id);
            }
        }
        return null;
    }

    public Records.User userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Records.User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    Records.User register(String email, String password, String firstname, String lastname, String source) {
        Records.User u = new Records.User();
        u.id = String.valueOf(nextUser++);
        u.email = email.trim();
        u.password = password;
        u.firstname = firstname;
        u.lastname = lastname;
        u.source = source;
        users.put(u.id, u);
        return u;
    }

    void signIn(Req r, Records.User u) {
        if (r.session != null) {
            r.session.userId = u == null ? null : u.id;
        }
    }

    Records.Address addAddress(Records.User u, Records.Address a) {
        Records.Address copy = a.copy();
        copy.id = String.valueOf(nextAddress++);
        u.addresses.add(copy);
        if (u.defaultAddressId == null) {
            u.defaultAddressId = copy.id;
        }
        if (u.telephone == null || u.telephone.isEmpty()) {
            u.telephone = copy.telephone;
        }
        return copy;
    }

    public Records.Address defaultAddress(Records.User u) {
        for (Records.Address a : u.addresses) {
            if (a.id.equals(u.defaultAddressId)) {
                return a;
            }
        }
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    // ------------------------------------------------------------------ carts and wish lists

    public Records.Cart userCart(Records.User u, boolean create) {
        for (Records.Cart c : carts.values()) {
            if (u.id.equals(c.userId)) {
                return c;
            }
        }
        return create ? newCart(u.id) : null;
    }

    Records.Cart newCart(String userId) {
        Records.Cart c = new Records.Cart();
        c.quoteId = String.valueOf(nextQuote++);
        c.userId = userId;
        carts.put(c.quoteId, c);
        return c;
    }

    /** The asker's cart: the signed-in user's, else the guest cart named by quote_id. */
    public Records.Cart cartFor(Req r, boolean create) {
        Records.User u = currentUser(r);
        if (u != null) {
            return userCart(u, create);
        }
        String quote = r.given("quote_id");
        Records.Cart c = quote == null ? null : carts.get(quote);
        if (c != null && c.userId != null) {
            c = null;
        }
        if (c == null && create) {
            c = newCart(null);
        }
        return c;
    }

    public Records.WishList wishList(Records.User u, boolean create) {
        for (Records.WishList w : wishLists.values()) {
            if (u.id.equals(w.userId)) {
                return w;
            }
        }
        if (!create) {
            return null;
        }
        Records.WishList w = new Records.WishList();
        w.id = String.valueOf(nextWishList++);
        w.userId = u.id;
        wishLists.put(w.id, w);
        return w;
    }

    /** Totals of a cart: each line priced by its tier, the coupon by its rules, shipping, tax. */
    public static final class Totals {
        public final List<Line> lines = new ArrayList<>();
        public int subtotal;
        public int discount;
        public int shipping;
        public int tax;
        public int grandTotal;
        public int itemCount;
        public String coupon;
        public String couponMessage;
        public final List<String> messages = new ArrayList<>();
    }

    public static final class Line {
        public Catalog.Offer offer;
        public int qty;
        public int unitPrice;
        public int rowTotal;
        public int discount;
        public String error;
    }

    public Totals totals(Records.Cart cart, Records.User user, String paymentMethod) {
        Totals t = new Totals();
        for (Map.Entry<Integer, Integer> e : cart.lines.entrySet()) {
            Catalog.Offer o = catalog.offerById.get(e.getKey());
            if (o == null) {
                continue;
            }
            Line l = new Line();
            l.offer = o;
            l.qty = e.getValue();
            l.unitPrice = o.unitPrice(l.qty);
            l.rowTotal = l.unitPrice * l.qty;
            int moq = o.variant.moq();
            if (o.product().disabled || o.stock <= 0) {
                l.error = "This item is out of stock";
            } else if (l.qty > o.stock) {
                l.error = "Only " + o.stock + " left in stock";
            } else if (l.qty < moq) {
                l.error = "Minimum order quantity is " + moq;
            }
            t.lines.add(l);
            t.subtotal += l.rowTotal;
        }
        t.itemCount = t.lines.size();
        if (cart.coupon != null) {
            CouponCheck check = checkCoupon(cart.coupon, t, user, paymentMethod);
            if (check.error == null) {
                t.coupon = check.coupon.code;
                t.discount = check.discount;
                spreadDiscount(t, check);
            } else {
                t.couponMessage = check.error;
            }
        }
        int afterDiscount = t.subtotal - t.discount;
        if (t.lines.isEmpty()) {
            t.shipping = 0;
        } else if (afterDiscount >= catalog.free_shipping_above) {
            t.shipping = 0;
            t.messages.add("Your order is eligible for FREE shipping");
        } else {
            t.shipping = catalog.shipping_charge;
            t.messages.add("Add items worth Rs. " + (catalog.free_shipping_above - afterDiscount)
                    + " more for FREE shipping");
        }
        if (t.couponMessage != null) {
            t.messages.add(t.couponMessage);
        }
        t.tax = Math.round(afterDiscount * catalog.tax_percent / 100f);
        t.grandTotal = afterDiscount + t.shipping + t.tax;
        return t;
    }

    private void spreadDiscount(Totals t, CouponCheck check) {
        int eligible = 0;
        for (Line l : t.lines) {
            if (check.appliesTo(this, l.offer.product())) {
                eligible += l.rowTotal;
            }
        }
        int left = t.discount;
        for (Line l : t.lines) {
            if (eligible > 0 && check.appliesTo(this, l.offer.product())) {
                l.discount = Math.min(left, (int) ((long) t.discount * l.rowTotal / eligible));
                left -= l.discount;
            }
        }
        for (Line l : t.lines) {
            if (left > 0 && check.appliesTo(this, l.offer.product())) {
                l.discount += left;
                left = 0;
            }
        }
    }

    public static final class CouponCheck {
        public Catalog.Coupon coupon;
        public int discount;
        /** Null when the coupon applies. */
        public String error;

        boolean appliesTo(Store s, Catalog.Product p) {
            if (coupon.categories == null || coupon.categories.isEmpty()) {
                return true;
            }
            for (int c : coupon.categories) {
                if (s.catalog.inCategory(p, c)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A coupon's rules: it must exist, be active, be within its dates, not be used up by the user,
     * meet the minimum subtotal, cover some item (category rule) and, once a payment method is
     * known, allow that method. Discount: a percentage of the covered items (capped) or a fixed sum.
     */
    public CouponCheck checkCoupon(String code, Totals t, Records.User user, String paymentMethod) {
        CouponCheck c = new CouponCheck();
        c.coupon = catalog.coupon(code);
        if (c.coupon == null) {
            c.error = "The coupon code \"" + code + "\" is not valid";
            return c;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now() * 1000L));
        if (!c.coupon.active) {
            c.error = "The coupon code \"" + c.coupon.code + "\" is not active";
        } else if ((c.coupon.from != null && today.compareTo(c.coupon.from) < 0)
                || (c.coupon.to != null && today.compareTo(c.coupon.to) > 0)) {
            c.error = "The coupon code \"" + c.coupon.code + "\" has expired";
        } else if (user != null && user.couponUses.getOrDefault(c.coupon.code, 0) >= c.coupon.uses_per_customer) {
            c.error = "You have already used the coupon code \"" + c.coupon.code + "\"";
        } else if (t.lines.isEmpty()) {
            c.error = "Your cart is empty";
        } else if (c.coupon.min_subtotal != null && t.subtotal < c.coupon.min_subtotal) {
            c.error = "Add items worth Rs. " + (c.coupon.min_subtotal - t.subtotal)
                    + " more to use the coupon code \"" + c.coupon.code + "\"";
        } else if (paymentMethod != null && c.coupon.payment_methods != null
                && !c.coupon.payment_methods.isEmpty() && !containsIgnoreCase(c.coupon.payment_methods, paymentMethod)) {
            c.error = "The coupon code \"" + c.coupon.code + "\" is valid only for payment by "
                    + paymentLabels(c.coupon.payment_methods);
        }
        if (c.error != null) {
            return c;
        }
        int eligible = 0;
        for (Line l : t.lines) {
            if (c.appliesTo(this, l.offer.product())) {
                eligible += l.rowTotal;
            }
        }
        if (eligible == 0) {
            c.error = "The coupon code \"" + c.coupon.code + "\" does not apply to the items in your cart";
            return c;
        }
        if ("by_percent".equals(c.coupon.action)) {
            c.discount = eligible * c.coupon.amount / 100;
            if (c.coupon.max_discount != null) {
                c.discount = Math.min(c.discount, c.coupon.max_discount);
            }
        } else {
            c.discount = Math.min(c.coupon.amount, eligible);
        }
        return c;
    }

    private static boolean containsIgnoreCase(List<String> list, String value) {
        for (String s : list) {
            if (s.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private String paymentLabels(List<String> codes) {
        List<String> labels = new ArrayList<>();
        for (String code : codes) {
            Catalog.PaymentOption o = catalog.paymentOption(code);
            labels.add(o == null ? code : o.label);
        }
        return String.join(", ", labels);
    }

    // ------------------------------------------------------------------ serviceability

    /** An offer ships to the pincode when the pincode is known and serviceable (no pincode: yes). */
    public boolean serviceable(Catalog.Offer o, String pincode) {
        if (pincode == null || pincode.trim().isEmpty()) {
            return true;
        }
        Catalog.Pincode p = catalog.pincode(pincode);
        return p != null && p.serviceable;
    }

    /** COD needs a serviceable COD pincode, a COD seller and a price within the COD limit. */
    public boolean codAvailable(Catalog.Offer o, String pincode) {
        if (!o.cod || o.price > catalog.cod_limit) {
            return false;
        }
        if (pincode == null || pincode.trim().isEmpty()) {
            return true;
        }
        Catalog.Pincode p = catalog.pincode(pincode);
        return p != null && p.serviceable && p.cod;
    }

    String newOtp() {
        return String.format("%06d", random.nextInt(1000000));
    }

    String newOrderId() {
        return String.valueOf(nextOrder++);
    }

    // ------------------------------------------------------------------ test accessors

    /** The running server's store (starts the server if needed). */
    public static Store get() {
        return StoreServer.store();
    }

    /** The last COD OTP sent for the order, or null. */
    public static String lastOtp(String orderId) {
        Store s = get();
        synchronized (s) {
            for (int i = s.otps.size() - 1; i >= 0; i--) {
                if (s.otps.get(i).orderId.equals(orderId)) {
                    return s.otps.get(i).otp;
                }
            }
            return null;
        }
    }

    /** The last heartbeat (customer/v1/TrackUserActivity) of the device, or null. */
    public static Records.Heartbeat lastHeartbeat(String deviceId) {
        Store s = get();
        synchronized (s) {
            for (int i = s.heartbeats.size() - 1; i >= 0; i--) {
                Records.Heartbeat h = s.heartbeats.get(i);
                if (deviceId == null ? h.deviceId == null : deviceId.equals(h.deviceId)) {
                    return h;
                }
            }
            return null;
        }
    }

    /** A user by email, or null. */
    public static Records.User user(String email) {
        Store s = get();
        synchronized (s) {
            return s.userByEmail(email);
        }
    }

    /** Adds an email user (password in plain text) and returns it. */
    public static Records.User addUser(String email, String password, String firstname, String lastname) {
        Store s = get();
        synchronized (s) {
            return s.register(email, password, firstname, lastname, "email");
        }
    }

    /** An order by its id (the order number), or null. */
    public static Records.Order order(String orderId) {
        Store s = get();
        synchronized (s) {
            return s.orders.get(orderId);
        }
    }

    /** All orders, oldest first. */
    public static List<Records.Order> orders() {
        Store s = get();
        synchronized (s) {
            return new ArrayList<>(s.orders.values());
        }
    }

    /** Moves an order on (e.g. "shipped", "delivered"); the tracking history records it. */
    public static void setOrderStatus(String orderId, String status) {
        Store s = get();
        synchronized (s) {
            Records.Order o = s.orders.get(orderId);
            if (o != null) {
                OrderApi.moveTo(s, o, status);
            }
        }
    }

    /** Marks a prepaid order paid (payment stand-ins answer unpaid unless a test says so). */
    public static void markPaid(String orderId) {
        Store s = get();
        synchronized (s) {
            Records.Order o = s.orders.get(orderId);
            if (o != null) {
                o.paid = true;
                OrderApi.moveTo(s, o, "processing");
            }
        }
    }

    /** Makes a session expire now, so its next request gets 601. */
    public static void expireSession(String sessionId) {
        Store s = get();
        synchronized (s) {
            Records.Session session = s.sessions.get(sessionId);
            if (session != null) {
                session.expiresAt = now() - 1;
            }
        }
    }

    /** Notify-me requests received, oldest first. */
    public static List<Records.NotifyRequest> notifyRequests() {
        Store s = get();
        synchronized (s) {
            return new ArrayList<>(s.notifyRequests);
        }
    }

    /** Password-reset mails "sent", oldest first. */
    public static List<Records.PasswordReset> passwordResets() {
        Store s = get();
        synchronized (s) {
            return new ArrayList<>(s.passwordResets);
        }
    }

    /** The cart of a user (by email) as cart id -> quantity, or an empty map. */
    public static Map<Integer, Integer> cartOf(String email) {
        Store s = get();
        synchronized (s) {
            Records.User u = s.userByEmail(email);
            Records.Cart c = u == null ? null : s.userCart(u, false);
            return c == null ? Collections.emptyMap() : new LinkedHashMap<>(c.lines);
        }
    }

    /** Puts a line into a user's cart (by email), as the app's add to cart would (quantities add up). */
    public static void addToCart(String email, int cartId, int qty) {
        Store s = get();
        synchronized (s) {
            s.userCart(s.userByEmail(email), true).lines.merge(cartId, qty, Integer::sum);
        }
    }

    /** Adds an address to a user (by email), as the app's address form would; the first becomes the default. */
    public static Records.Address addAddress(String email, String firstname, String lastname, String street,
                                             String city, String postcode, String telephone) {
        Store s = get();
        synchronized (s) {
            Records.Address a = new Records.Address();
            a.firstname = firstname;
            a.lastname = lastname;
            a.street = street;
            a.city = city;
            a.postcode = postcode;
            a.telephone = telephone;
            Catalog.Pincode p = s.catalog.pincode(postcode);
            a.region = p == null ? null : p.state;
            a.region_id = p == null ? null : p.state_id;
            a.company = "";
            return s.addAddress(s.userByEmail(email), a);
        }
    }

    /** The feature map as served (for tests that switch a feature: edit before the app starts). */
    public static JsonObject features() {
        Store s = get();
        synchronized (s) {
            return s.catalog.features;
        }
    }
}
