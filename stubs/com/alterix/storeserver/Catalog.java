/*
 * Part of the stand-in for the shop's server; see StoreServer. The catalog and settings read from
 * the data file (stubs/store-data.json): categories, products with variants and seller offers,
 * prices, stock, tier prices, pincodes, coupons, reviews, size charts, banners, deal lists, pages,
 * payment options, the feature map and the static map. Field names follow the data file.
 */
package com.alterix.storeserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Catalog {

    // ---- settings ----
    public long session_ttl_seconds = 86400;
    public int page_size = 6;
    public int deals_page_size = 6;
    public int top_sellers_count = 8;
    public int similar_count = 6;
    public int free_shipping_above = 1000;
    public int shipping_charge = 60;
    public int tax_percent = 0;
    public int cod_limit = 20000;
    public String app_secret = "APP_SECRET_PLACEHOLDER";
    public String courier = "BlueDart";

    public JsonObject features = new JsonObject();
    public JsonObject static_map = new JsonObject();
    public int top_navigation_category_count = 3;

    public List<Category> categories = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public Map<String, String> sellers = new LinkedHashMap<>();
    public Map<String, SizeChart> size_charts = new LinkedHashMap<>();
    public Map<String, Pincode> pincodes = new LinkedHashMap<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Review> reviews = new ArrayList<>();
    public List<Banner> home_banners = new ArrayList<>();
    public Map<String, Deal> deals = new LinkedHashMap<>();
    public Map<String, CmsPage> cms_pages = new LinkedHashMap<>();
    public List<PaymentOption> payment_options = new ArrayList<>();
    public List<SeedUser> users = new ArrayList<>();

    // ---- indexes built by index() ----
    public transient Map<Integer, Category> categoryById = new LinkedHashMap<>();
    public transient Map<Integer, Product> productById = new LinkedHashMap<>();
    /** Cart ids (a variant's id, or a second seller's id) to their offer. */
    public transient Map<Integer, Offer> offerById = new LinkedHashMap<>();
    /** Article record ids ("_id") to their offer. */
    public transient Map<Integer, Offer> offerByArticleId = new LinkedHashMap<>();

    public static final class Category {
        public int id;
        public String name;
        public String icon;
        public String url_path;
        public List<Category> children = new ArrayList<>();
        public transient Category parent;

        public boolean isLeaf() {
            return children == null || children.isEmpty();
        }
    }

    public static final class Product {
        public int id;
        public String tsin;
        public String name;
        public String sku;
        public int category;
        public String brand;
        public String url_path;
        public List<String> images = new ArrayList<>();
        public int sold;
        public int created;
        public String short_desc;
        public String desc;
        public String warranty;
        public String certificate;
        public String number_of_items;
        public boolean wholesale;
        public boolean disabled;
        public String size_chart;
        public Map<String, String> attributes = new LinkedHashMap<>();
        public List<ConfAttr> configurable = new ArrayList<>();
        public List<Variant> variants = new ArrayList<>();

        /** The variant shown in lists: the cheapest one in stock, else the first. */
        public Variant listVariant() {
            Variant best = null;
            for (Variant v : variants) {
                if (v.primary().stock > 0 && (best == null || v.price < best.price)) {
                    best = v;
                }
            }
            return best != null ? best : variants.get(0);
        }

        public int stock() {
            int s = 0;
            for (Variant v : variants) {
                for (Offer o : v.offers) {
                    s += o.stock;
                }
            }
            return s;
        }

        /** Attribute values for facets: the product's own plus its variants' options. */
        public List<String> values(String label) {
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, String> e : attributes.entrySet()) {
                if (e.getKey().equalsIgnoreCase(label)) {
                    out.add(e.getValue());
                }
            }
            for (ConfAttr c : configurable) {
                if (c.label.equalsIgnoreCase(label)) {
                    for (Variant v : variants) {
                        String val = v.options.get(c.code);
                        if (val != null && !out.contains(val)) {
                            out.add(val);
                        }
                    }
                }
            }
            return out;
        }
    }

    public static final class ConfAttr {
        public String code;
        public String label;
    }

    public static final class Variant {
        public int id;
        public String tsin;
        public Map<String, String> options = new LinkedHashMap<>();
        public int msrp;
        public int price;
        public int stock;
        public Integer moq;
        public String dispatch;
        public Integer display_out_of_stock;
        public Boolean cod;
        public List<Tier> tiers = new ArrayList<>();
        public SecondSeller second_seller;
        public transient Product product;
        public transient List<Offer> offers = new ArrayList<>();

        public Offer primary() {
            return offers.get(0);
        }

        public int moq() {
            return moq == null ? 1 : moq;
        }
    }

    public static final class Tier {
        public int min;
        public int value;
    }

    public static final class SecondSeller {
        public int id;
        public int seller;
        public int price;
        public int stock;
        public String dispatch;
        public boolean cod;
    }

    /** One seller's offer of a variant: what a cart line and a PDP "article" stand for. */
    public static final class Offer {
        public int cartId;
        public int articleId;
        public int seller;
        public int price;
        public int stock;
        public String dispatch;
        public boolean cod;
        public List<Tier> tiers = new ArrayList<>();
        public Variant variant;

        public Product product() {
            return variant.product;
        }

        /** The unit price for a quantity: the best tier reached, else the offer price. */
        public int unitPrice(int qty) {
            int p = price;
            for (Tier t : tiers) {
                if (qty >= t.min && t.value < p) {
                    p = t.value;
                }
            }
            return p;
        }
    }

    public static final class Pincode {
        public String city;
        public String state;
        public String state_id;
        public boolean serviceable;
        public boolean cod;
    }

    public static final class Coupon {
        public String rule_id;
        public String code;
        public String name;
        /** "by_percent" or "cart_fixed". */
        public String action;
        public int amount;
        public Integer max_discount;
        public Integer min_subtotal;
        public List<Integer> categories;
        public List<String> payment_methods;
        public String from;
        public String to;
        public boolean active;
        public int uses_per_customer = 1;
    }

    public static final class Review {
        public int product;
        public String nickname;
        public String email;
        public String title;
        public String detail;
        public int rating;
        public long date;
    }

    public static final class SizeChart {
        public String image;
        public List<String> columns = new ArrayList<>();
        public List<List<String>> rows = new ArrayList<>();
    }

    public static final class Banner {
        public String image;
        public List<String> tsins = new ArrayList<>();
        public String landing_url;
    }

    public static final class Deal {
        public String label;
        public List<Integer> products = new ArrayList<>();
    }

    public static final class CmsPage {
        public String title;
        public String body;
        public String deals;
        public List<Integer> categories = new ArrayList<>();
    }

    public static final class PaymentOption {
        public String code;
        public String label;
        public String msg;
        public String msgOnSelect;
    }

    public static final class SeedUser {
        public String email;
        public String password;
        public String firstname;
        public String lastname;
        public String telephone;
        public List<Records.Address> addresses = new ArrayList<>();
    }

    /** Builds the indexes, the parent links and the seller offers. */
    void index() {
        for (Category c : categories) {
            indexCategory(c, null);
        }
        int articleId = 50001;
        for (Product p : products) {
            productById.put(p.id, p);
            for (Variant v : p.variants) {
                v.product = p;
                v.offers = new ArrayList<>();
                Offer o = new Offer();
                o.cartId = v.id;
                o.articleId = articleId++;
                o.seller = 1;
                o.price = v.price;
                o.stock = v.stock;
                o.dispatch = v.dispatch;
                o.cod = v.cod == null || v.cod;
                o.tiers = v.tiers == null ? new ArrayList<>() : v.tiers;
                o.variant = v;
                v.offers.add(o);
                if (v.second_seller != null) {
                    SecondSeller s = v.second_seller;
                    Offer o2 = new Offer();
                    o2.cartId = s.id;
                    o2.articleId = articleId++;
                    o2.seller = s.seller;
                    o2.price = s.price;
                    o2.stock = s.stock;
                    o2.dispatch = s.dispatch;
                    o2.cod = s.cod;
                    o2.variant = v;
                    v.offers.add(o2);
                }
                for (Offer of : v.offers) {
                    offerById.put(of.cartId, of);
                    offerByArticleId.put(of.articleId, of);
                }
            }
        }
    }

    private void indexCategory(Category c, Category parent) {
        c.parent = parent;
        if (c.children == null) {
            c.children = new ArrayList<>();
        }
        categoryById.put(c.id, c);
        for (Category child : c.children) {
            indexCategory(child, c);
        }
    }

    // ---- look-ups ----

    public Product productByTsin(String tsin) {
        if (tsin == null) {
            return null;
        }
        for (Product p : products) {
            if (tsin.equalsIgnoreCase(p.tsin)) {
                return p;
            }
            for (Variant v : p.variants) {
                if (tsin.equalsIgnoreCase(v.tsin)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** A product by its own id, a cart id of one of its offers, or an article record id. */
    public Product productByAnyId(int id) {
        Product p = productById.get(id);
        if (p != null) {
            return p;
        }
        Offer o = offerById.get(id);
        if (o == null) {
            o = offerByArticleId.get(id);
        }
        return o == null ? null : o.product();
    }

    /** A variant's own SKU: the product SKU plus its option values, e.g. "ALX-TS-CREW-S". */
    public static String skuName(Variant v) {
        StringBuilder sb = new StringBuilder(v.product.sku);
        for (String val : v.options.values()) {
            sb.append('-').append(val);
        }
        return sb.toString();
    }

    /** The primary offer of the variant with this SKU (a variant SKU, or the SKU of a one-variant product). */
    public Offer offerBySku(String sku) {
        if (sku == null) {
            return null;
        }
        for (Product p : products) {
            for (Variant v : p.variants) {
                if (skuName(v).equalsIgnoreCase(sku) || (p.variants.size() == 1 && p.sku.equalsIgnoreCase(sku))) {
                    return v.primary();
                }
            }
        }
        return null;
    }

    public Product productByUrlPath(String path) {
        for (Product p : products) {
            if (p.url_path.equalsIgnoreCase(path)) {
                return p;
            }
        }
        return null;
    }

    public Category categoryByUrlPath(String path) {
        for (Category c : categoryById.values()) {
            if (c.url_path != null && c.url_path.equalsIgnoreCase(path)) {
                return c;
            }
        }
        return null;
    }

    /** True when the product sits in the category or below it. */
    public boolean inCategory(Product p, int categoryId) {
        Category c = categoryById.get(p.category);
        while (c != null) {
            if (c.id == categoryId) {
                return true;
            }
            c = c.parent;
        }
        return false;
    }

    /** The category path from the top, e.g. [10, 11]. */
    public List<Integer> categoryPath(int categoryId) {
        List<Integer> path = new ArrayList<>();
        Category c = categoryById.get(categoryId);
        while (c != null) {
            path.add(0, c.id);
            c = c.parent;
        }
        return path;
    }

    public Coupon coupon(String code) {
        if (code == null) {
            return null;
        }
        for (Coupon c : coupons) {
            if (c.code.equalsIgnoreCase(code.trim())) {
                return c;
            }
        }
        return null;
    }

    public Pincode pincode(String code) {
        return code == null ? null : pincodes.get(code.trim());
    }

    public String sellerName(int seller) {
        String name = sellers.get(String.valueOf(seller));
        return name == null ? "Seller " + seller : name;
    }

    public PaymentOption paymentOption(String code) {
        for (PaymentOption o : payment_options) {
            if (o.code.equalsIgnoreCase(code)) {
                return o;
            }
        }
        return null;
    }

    /** Words of a product that a search matches: name, brand, category names, attribute values. */
    public String searchText(Product p) {
        StringBuilder sb = new StringBuilder();
        sb.append(p.name).append(' ').append(p.brand).append(' ').append(p.sku).append(' ');
        Category c = categoryById.get(p.category);
        while (c != null) {
            sb.append(c.name).append(' ');
            c = c.parent;
        }
        for (String v : p.attributes.values()) {
            sb.append(v).append(' ');
        }
        for (Variant v : p.variants) {
            for (String o : v.options.values()) {
                sb.append(o).append(' ');
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }
}
