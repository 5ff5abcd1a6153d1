/*
 * Part of the stand-in for the shop's server; see StoreServer. The catalog: product lists by
 * category and by search (ProductFilter: facets, sort, paging), the product page (tsin-to-id,
 * product, size chart, notify-me), reviews and adding a review (GO API), url-to-id for the deals
 * web page (GO API), and the search box's autosuggest.
 */
package com.alterix.storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CatalogApi {

    private CatalogApi() {
    }

    /** Attribute labels offered as filters (inside the "attribute" facet). */
    static final List<String> FACET_ATTRIBUTES = Arrays.asList("Colour", "Size", "Material");

    /** Sort options: code, label, natural direction. */
    static final String[][] SORTS = {
            {"popularity", "Popularity", "desc"},
            {"price_low", "Price: Low to High", "asc"},
            {"price_high", "Price: High to Low", "desc"},
            {"newest", "Newest First", "desc"},
            {"discount", "Discount", "desc"},
    };

    static void register(Router r) {
        r.api(Router.APP + "catalog/v2/list", CatalogApi::list);
        r.api(Router.APP + "catalog/v2/search", CatalogApi::search);
        r.api(Router.APP + "catalog/v1/tsin-to-id", CatalogApi::tsinToId);
        r.api(Router.APP + "catalog/v2/product", CatalogApi::product);
        r.api(Router.APP + "catalog/v1/sizechart", CatalogApi::sizeChart);
        r.api(Router.APP + "catalog/v1/ProductNotify", CatalogApi::notifyMe);
        r.api(Router.GO + "social/v1/product/reviews", CatalogApi::reviews);
        r.api(Router.GO + "social/v1/product/add-reviews", CatalogApi::addReview);
        r.api(Router.GO + "p/v1/url-to-id", CatalogApi::urlToId);
        r.open("/search/autosuggest", CatalogApi::autosuggest);
    }

    // ------------------------------------------------------------------ lists

    /** The request's ProductFilter: {"p":"1","dir":"desc","order":"popularity","q":..,"filter":{code:"v1~~v2"}}. */
    static final class Filter {
        int page = 1;
        String order;
        String dir;
        String q;
        Map<String, List<String>> filter = new LinkedHashMap<>();

        static Filter of(Req r) {
            Filter f = new Filter();
            JsonElement e = r.jsonParam("query_params");
            JsonObject o = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            try {
                f.page = Math.max(1, (int) Double.parseDouble(Json.str(o.get("p"))));
            } catch (RuntimeException ex) {
                f.page = Math.max(1, r.intParam("p", 1));
            }
            f.order = blankToNull(Json.str(o.get("order")));
            f.dir = blankToNull(Json.str(o.get("dir")));
            f.q = blankToNull(Json.str(o.get("q")));
            if (f.q == null) {
                f.q = r.given("q");
            }
            JsonElement filter = o.get("filter");
            if (filter != null && filter.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : filter.getAsJsonObject().entrySet()) {
                    String v = Json.str(en.getValue());
                    if (v == null) {
                        continue;
                    }
                    List<String> values = new ArrayList<>();
                    for (String part : v.split("~~")) {
                        String t = part.replaceAll("\\s*\\(\\d+\\)\\s*$", "").trim();
                        if (!t.isEmpty()) {
                            values.add(t);
                        }
                    }
                    if (!values.isEmpty()) {
                        f.filter.put(en.getKey(), values);
                    }
                }
            }
            return f;
        }
    }

    static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    static Reply list(Req r, Store s) {
        Filter f = Filter.of(r);
        String cid = r.given("category_id");
        Catalog.Category category = null;
        try {
            category = cid == null ? null : s.catalog.categoryById.get(Integer.parseInt(cid));
        } catch (NumberFormatException ignored) {
            category = null;
        }
        if (category == null) {
            return Reply.noContent("No such category");
        }
        List<Catalog.Product> base = new ArrayList<>();
        for (Catalog.Product p : s.catalog.products) {
            if (!p.disabled && s.catalog.inCategory(p, category.id)) {
                base.add(p);
            }
        }
        return results(s, f, base, category, "listing");
    }

    static Reply search(Req r, Store s) {
        Filter f = Filter.of(r);
        if (f.q == null) {
            return Reply.noContent("Please type something to search");
        }
        String q = f.q.toLowerCase(Locale.ROOT);
        s.searches.merge(q, 1, Integer::sum);
        List<Catalog.Product> base = matching(s, q);
        if (base.isEmpty()) {
            return Reply.noContent("No results found for \"" + f.q + "\"");
        }
        return results(s, f, base, null, "search");
    }

    /** Products whose name, brand, categories or attributes hold every word of the query. */
    static List<Catalog.Product> matching(Store s, String q) {
        List<Catalog.Product> out = new ArrayList<>();
        String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (Catalog.Product p : s.catalog.products) {
            if (p.disabled) {
                continue;
            }
            String text = s.catalog.searchText(p);
            boolean all = true;
            for (String w : words) {
                if (!w.isEmpty() && !text.contains(w)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                out.add(p);
            }
        }
        return out;
    }

    static Reply results(Store s, Filter f, List<Catalog.Product> base, Catalog.Category category, String reqType) {
        List<Catalog.Category> catChoices = new ArrayList<>();
        if (category != null) {
            catChoices.addAll(category.isLeaf() ? List.of(category) : category.children);
        } else {
            for (Catalog.Product p : base) {
                Catalog.Category c = s.catalog.categoryById.get(p.category);
                if (c != null && !catChoices.contains(c)) {
                    catChoices.add(c);
                }
            }
        }
        List<Catalog.Product> hits = new ArrayList<>();
        for (Catalog.Product p : base) {
            if (passes(s, f, p, catChoices)) {
                hits.add(p);
            }
        }
        String order = f.order;
        String[] sort = SORTS[0];
        for (String[] so : SORTS) {
            if (so[0].equals(order)) {
                sort = so;
            }
        }
        order = sort[0];
        boolean desc = "desc".equalsIgnoreCase(f.dir != null ? f.dir : sort[2]);
        Comparator<Catalog.Product> cmp = comparator(sort[0]);
        if (desc) {
            cmp = cmp.reversed();
        }
        hits.sort(cmp.thenComparing(p -> p.id));
        if (hits.isEmpty()) {
            return Reply.noContent("No products match the selected filters");
        }
        int limit = s.catalog.page_size;
        int from = Math.min(hits.size(), (f.page - 1) * limit);
        int to = Math.min(hits.size(), from + limit);
        if (from == to) {
            return Reply.noContent("No more products");
        }

        JsonArray sortOptions = new JsonArray();
        for (String[] so : SORTS) {
            sortOptions.add(Json.obj("label", so[1], "code", so[0], "dir", so[2]));
        }
        JsonObject results = Json.obj(
                "response", Json.obj("numberOfProducts", hits.size(), "products", Views.cards(s, hits.subList(from, to))),
                "p", f.page,
                "limit", String.valueOf(limit),
                "sort_options", sortOptions,
                "order", order,
                "dir", desc ? "desc" : "asc",
                "facets", facets(s, f, base, catChoices, category == null),
                "category_name", category != null ? category.name : f.q,
                "url", category != null
                        ? Json.obj("path", s.origin + "/" + category.url_path, "key", category.url_path)
                        : Json.obj("path", s.origin + "/search?q=" + f.q, "key", null));
        return Reply.ok(hits.size() + " products found", Json.obj("reqType", reqType, "results", results));
    }

    static Comparator<Catalog.Product> comparator(String code) {
        switch (code) {
            case "price_low":
            case "price_high":
                return Comparator.comparingInt(p -> p.listVariant().primary().price);
            case "newest":
                return Comparator.comparingInt(p -> p.created);
            case "discount":
                return Comparator.comparingInt(p -> Views.discount(p.listVariant().msrp, p.listVariant().primary().price));
            default:
                return Comparator.comparingInt(p -> p.sold);
        }
    }

    /** True when the product meets every filter of the request. */
    static boolean passes(Store s, Filter f, Catalog.Product p, List<Catalog.Category> catChoices) {
        for (Map.Entry<String, List<String>> e : f.filter.entrySet()) {
            String code = e.getKey();
            List<String> values = e.getValue();
            int price = p.listVariant().primary().price;
            if (code.equals("price_from")) {
                if (price < parseInt(values.get(0), Integer.MIN_VALUE)) {
                    return false;
                }
            } else if (code.equals("price_to")) {
                if (price > parseInt(values.get(0), Integer.MAX_VALUE)) {
                    return false;
                }
            } else if (code.equals("cat")) {
                boolean any = false;
                for (String v : values) {
                    Catalog.Category c = findCategory(s, v, catChoices);
                    if (c != null && s.catalog.inCategory(p, c.id)) {
                        any = true;
                    }
                }
                if (!any) {
                    return false;
                }
            } else if (code.equals("brand")) {
                if (!matchesAny(List.of(p.brand), values)) {
                    return false;
                }
            } else {
                String label = attributeLabel(code);
                if (label != null && !matchesAny(p.values(label), values)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A category by id, name or url path, preferring the offered choices. */
    static Catalog.Category findCategory(Store s, String v, List<Catalog.Category> choices) {
        for (Catalog.Category c : choices) {
            if (String.valueOf(c.id).equals(v) || c.name.equalsIgnoreCase(v) || v.equalsIgnoreCase(c.url_path)) {
                return c;
            }
        }
        for (Catalog.Category c : s.catalog.categoryById.values()) {
            if (String.valueOf(c.id).equals(v) || c.name.equalsIgnoreCase(v) || v.equalsIgnoreCase(c.url_path)) {
                return c;
            }
        }
        return null;
    }

    static String attributeLabel(String code) {
        for (String label : FACET_ATTRIBUTES) {
            if (slug(label).equals(code) || label.equalsIgnoreCase(code)) {
                return label;
            }
        }
        return null;
    }

    static boolean matchesAny(List<String> productValues, List<String> wanted) {
        for (String pv : productValues) {
            for (String w : wanted) {
                if (pv.equalsIgnoreCase(w) || slug(pv).equals(slug(w))) {
                    return true;
                }
            }
        }
        return false;
    }

    static String slug(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    static int parseInt(String v, int fallback) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Facets over the unfiltered set: cat (the category choices; for a search, the leaf categories
     * as options under their parent categories), brand, attribute, price.
     */
    static JsonArray facets(Store s, Filter f, List<Catalog.Product> base, List<Catalog.Category> catChoices, boolean grouped) {
        JsonArray facets = new JsonArray();

        List<String> catApplied = f.filter.getOrDefault("cat", List.of());
        Map<Catalog.Category, List<Catalog.Category>> groups = new LinkedHashMap<>();
        for (Catalog.Category c : catChoices) {
            Catalog.Category head = grouped && c.parent != null ? c.parent : c;
            List<Catalog.Category> leaves = groups.computeIfAbsent(head, k -> new ArrayList<>());
            if (head != c) {
                leaves.add(c);
            }
        }
        JsonArray catChildren = new JsonArray();
        boolean anyCat = false;
        for (Map.Entry<Catalog.Category, List<Catalog.Category>> g : groups.entrySet()) {
            Catalog.Category c = g.getKey();
            boolean checked = catChecked(s, c, catApplied, catChoices);
            anyCat |= checked;
            JsonArray options = new JsonArray();
            for (Catalog.Category leaf : g.getValue()) {
                boolean on = catChecked(s, leaf, catApplied, catChoices);
                anyCat |= on;
                options.add(Json.obj("value", leaf.name, "code", String.valueOf(leaf.id),
                        "count", catCount(s, base, leaf), "checked", on ? 1 : 0));
            }
            catChildren.add(Json.obj("code", String.valueOf(c.id), "label", c.name, "checked", checked ? 1 : 0,
                    "is_multi_select", 0, "count", catCount(s, base, c), "options", options, "type", "zero_children"));
        }
        facets.add(Json.obj("code", "cat", "label", "Category", "type", "multi_children", "checked", anyCat ? 1 : 0,
                "is_multi_select", 0, "options", new JsonArray(), "children", catChildren, "is_applied", anyCat));

        Map<String, Integer> brands = new LinkedHashMap<>();
        for (Catalog.Product p : base) {
            brands.merge(p.brand, 1, Integer::sum);
        }
        facets.add(optionFacet("brand", "Brand", brands, f.filter.get("brand")));

        JsonArray attrChildren = new JsonArray();
        boolean anyAttr = false;
        for (String label : FACET_ATTRIBUTES) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            int having = 0;
            for (Catalog.Product p : base) {
                List<String> values = p.values(label);
                for (String v : values) {
                    counts.merge(v, 1, Integer::sum);
                }
                having += values.isEmpty() ? 0 : 1;
            }
            if (counts.isEmpty()) {
                continue;
            }
            JsonObject child = optionFacet(slug(label), label, counts, f.filter.get(slug(label)));
            anyAttr |= child.get("checked").getAsInt() == 1;
            child.remove("children");
            child.remove("is_applied");
            child.addProperty("count", having);
            attrChildren.add(child);
        }
        if (attrChildren.size() > 0) {
            facets.add(Json.obj("code", "attribute", "label", "Attributes", "type", "multi_children",
                    "checked", anyAttr ? 1 : 0, "is_multi_select", 1, "options", new JsonArray(),
                    "children", attrChildren, "is_applied", anyAttr));
        }

        int min = Integer.MAX_VALUE;
        int max = 0;
        for (Catalog.Product p : base) {
            int price = p.listVariant().primary().price;
            min = Math.min(min, price);
            max = Math.max(max, price);
        }
        if (base.isEmpty()) {
            min = 0;
        }
        boolean priceApplied = f.filter.containsKey("price_from") || f.filter.containsKey("price_to");
        int from = priceApplied && f.filter.containsKey("price_from") ? parseInt(f.filter.get("price_from").get(0), min) : min;
        int to = priceApplied && f.filter.containsKey("price_to") ? parseInt(f.filter.get("price_to").get(0), max) : max;
        facets.add(Json.obj("code", "price", "label", "Price", "type", "slider", "checked", priceApplied ? 1 : 0,
                "is_multi_select", 0, "options", new JsonArray(), "children", new JsonArray(),
                "is_applied", priceApplied, "unit", "Rs.",
                "stats", Json.obj(
                        "available", Json.obj("from", min, "to", max, "from_code", "price_from", "to_code", "price_to"),
                        "applied", Json.obj("from", from, "to", to, "from_code", "price_from", "to_code", "price_to"))));
        return facets;
    }

    static int catCount(Store s, List<Catalog.Product> base, Catalog.Category c) {
        int count = 0;
        for (Catalog.Product p : base) {
            if (s.catalog.inCategory(p, c.id)) {
                count++;
            }
        }
        return count;
    }

    static boolean catChecked(Store s, Catalog.Category c, List<String> catApplied, List<Catalog.Category> catChoices) {
        for (String v : catApplied) {
            Catalog.Category found = findCategory(s, v, catChoices);
            if (found != null && found.id == c.id) {
                return true;
            }
        }
        return false;
    }

    static JsonObject optionFacet(String code, String label, Map<String, Integer> counts, List<String> applied) {
        JsonArray options = new JsonArray();
        boolean any = false;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            boolean checked = applied != null && matchesAny(List.of(e.getKey()), applied);
            any |= checked;
            options.add(Json.obj("value", e.getKey(), "code", slug(e.getKey()), "count", e.getValue(),
                    "checked", checked ? 1 : 0));
        }
        return Json.obj("code", code, "label", label, "type", "zero_children", "checked", any ? 1 : 0,
                "is_multi_select", 1, "options", options, "children", new JsonArray(), "is_applied", any);
    }

    // ------------------------------------------------------------------ product page

    static Catalog.Product productParam(Req r, Store s) {
        String id = r.given("product_id");
        if (id == null) {
            return null;
        }
        try {
            return s.catalog.productByAnyId((int) Double.parseDouble(id));
        } catch (NumberFormatException e) {
            return s.catalog.productByTsin(id);
        }
    }

    /** tsin=<TSIN> -> {"data":{"count":1,"items":[{"product_id":N,"tsin":S}]}} (a variant's TSIN gives its product). */
    static Reply tsinToId(Req r, Store s) {
        String tsin = r.given("tsin");
        Catalog.Product p = s.catalog.productByTsin(tsin);
        if (p == null) {
            return Reply.noContent("No product with TSIN " + tsin);
        }
        return Reply.ok("Record Found", Json.obj("count", 1,
                "items", Json.arr(Json.obj("product_id", p.id, "tsin", p.tsin))));
    }

    /** product_id=<id>[&pincode=<p>] -> ProductDetailModel; serviceability and COD per pincode. */
    static Reply product(Req r, Store s) {
        Catalog.Product p = productParam(r, s);
        if (p == null) {
            return Reply.noContent("Product not found");
        }
        String pincode = r.given("pincode");
        JsonArray media = new JsonArray();
        int pos = 0;
        for (String img : p.images) {
            media.add(Json.obj("_id", p.id * 100 + pos, "entity_id", p.id, "is_primary", pos == 0,
                    "label", p.name, "position", pos, "is_enabled", true, "value", img));
            pos++;
        }
        JsonArray attributes = new JsonArray();
        attributes.add(Json.obj("code", "brand", "label", "Brand", "value", p.brand));
        for (Map.Entry<String, String> e : p.attributes.entrySet()) {
            attributes.add(Json.obj("code", slug(e.getKey()), "label", e.getKey(), "value", e.getValue()));
        }
        if (p.warranty != null) {
            attributes.add(Json.obj("code", "warranty", "label", "Warranty", "value", p.warranty));
        }
        if (p.certificate != null) {
            attributes.add(Json.obj("code", "certificate", "label", "Certification", "value", p.certificate));
        }
        attributes.add(Json.obj("code", "tsin", "label", "TSIN", "value", p.tsin));

        JsonObject url = Json.obj("path", s.origin + "/" + p.url_path, "key", p.url_path);
        JsonArray variations = new JsonArray();
        for (Catalog.Variant v : p.variants) {
            JsonArray articles = new JsonArray();
            for (Catalog.Offer o : v.offers) {
                articles.add(article(s, p, v, o, pincode, url));
            }
            variations.add(Json.obj("psku_name", p.sku, "sku_name", Catalog.skuName(v),
                    "msrp", String.valueOf(v.msrp), "number_of_items", p.number_of_items, "article", articles));
        }
        JsonArray confAttrs = new JsonArray();
        if (p.variants.size() > 1) {
            for (Catalog.ConfAttr c : p.configurable) {
                Map<String, List<String>> byValue = new LinkedHashMap<>();
                for (Catalog.Variant v : p.variants) {
                    String val = v.options.get(c.code);
                    if (val != null) {
                        byValue.computeIfAbsent(val, k -> new ArrayList<>()).add(v.tsin);
                    }
                }
                JsonArray values = new JsonArray();
                for (Map.Entry<String, List<String>> e : byValue.entrySet()) {
                    values.add(Json.obj("value", e.getKey(), "tsin", e.getValue()));
                }
                confAttrs.add(Json.obj("code", c.code, "label", c.label, "values", values));
            }
        }
        JsonObject product = Json.obj(
                "tsin", p.tsin,
                "name", p.name,
                "category", Json.obj("brick", p.category, "path", s.catalog.categoryPath(p.category)),
                "sku", p.sku,
                "media", media,
                "url", url,
                "short_desc", p.short_desc,
                "desc", p.desc,
                "is_enabled", !p.disabled,
                "attributes", attributes,
                "variations", variations);
        JsonObject o = Json.obj("status", true, "response_code", 200, "response_message", "Record Found",
                "data", Json.obj("product", product, "productConfigurableAttributes", confAttrs));
        return Reply.json(200, o);
    }

    static JsonObject article(Store s, Catalog.Product p, Catalog.Variant v, Catalog.Offer o, String pincode, JsonObject url) {
        // Tiers start at the base quantity (the minimum order at the offer price), as the app
        // reads them: the first tier's price is the price shown, each tier runs to the next one.
        JsonArray tiers = new JsonArray();
        if (!o.tiers.isEmpty()) {
            tiers.add(Json.obj("min", String.valueOf(v.moq()), "value", String.valueOf(o.price)));
        }
        for (Catalog.Tier t : o.tiers) {
            tiers.add(Json.obj("min", String.valueOf(t.min), "value", String.valueOf(t.value)));
        }
        boolean serviceable = s.serviceable(o, pincode);
        int outOfStock = v.display_out_of_stock != null && o == v.primary() ? v.display_out_of_stock : (o.stock <= 0 ? 1 : 0);
        return Json.obj(
                "_id", o.articleId,
                "seller_id", o.seller,
                "seller", o.seller,
                "seller_name", s.catalog.sellerName(o.seller),
                "id_product", o.cartId,
                "product_id", p.id,
                "tsin", v.tsin,
                "sku_type", p.variants.size() > 1 ? "configurable" : "simple",
                "sku", p.sku,
                "stock", o.stock,
                "display_out_of_stock", outOfStock,
                "recommended_price", o.price,
                "moq", v.moq(),
                "dispatch_range", o.dispatch,
                "is_enabled", !p.disabled,
                "is_cataloged", true,
                "is_searchable", true,
                "is_recommended", o == v.primary() ? 1 : 0,
                "is_cod_available", serviceable && s.codAvailable(o, pincode) ? 1 : 0,
                "is_serviceable", serviceable ? 1 : 0,
                "created_at", "2016-01-01 00:00:00",
                "updated_at", "2016-01-01 00:00:00",
                "seller_attr", Json.obj("shipping", Json.obj("weight", "1")),
                "cost", Json.obj("value", String.valueOf(o.price)),
                "price", Json.obj("value", String.valueOf(o.price)),
                "dispatch", Json.obj("value", o.dispatch),
                "tax_id", 1,
                "tierprice", tiers,
                "url", url);
    }

    /** product_id=<id> -> {"result":{"image_url":S,"content":{"column_header":[..],"column_values":{header:[..]}}}}. */
    static Reply sizeChart(Req r, Store s) {
        Catalog.Product p = productParam(r, s);
        Catalog.SizeChart chart = p == null || p.size_chart == null ? null : s.catalog.size_charts.get(p.size_chart);
        if (chart == null) {
            return Reply.noContent("No size chart for this product");
        }
        JsonObject values = new JsonObject();
        for (int c = 0; c < chart.columns.size(); c++) {
            JsonArray column = new JsonArray();
            for (List<String> row : chart.rows) {
                column.add(Json.of(c < row.size() ? row.get(c) : ""));
            }
            values.add(chart.columns.get(c), column);
        }
        return Reply.json(200, Json.obj("status", true, "response_code", 200, "response_message", "Size chart",
                "result", Json.obj("image_url", s.image(chart.image),
                        "content", Json.obj("column_header", chart.columns, "column_values", values))));
    }

    /** Records a back-in-stock request; the reply carries success.success_message. */
    static Reply notifyMe(Req r, Store s) {
        Catalog.Product p = productParam(r, s);
        if (p == null) {
            p = s.catalog.productByTsin(r.given("tsin"));
        }
        if (p == null) {
            return Reply.noContent("Product not found");
        }
        String email = r.given("email");
        String mobile = r.given("mobile");
        if (email == null || !email.contains("@")) {
            return Reply.badRequest("Please enter a valid email id");
        }
        if (mobile == null || !mobile.matches("\\d{10}")) {
            return Reply.badRequest("Please enter a valid mobile number");
        }
        Records.NotifyRequest n = new Records.NotifyRequest();
        n.tsin = r.given("tsin");
        n.productId = p.id;
        n.email = email;
        n.mobile = mobile;
        n.name = r.given("name");
        n.at = Store.now();
        s.notifyRequests.add(n);
        String message = "We will let you know at " + email + " when " + p.name + " is back in stock";
        return Reply.json(200, Json.obj("status", true, "response_code", 200, "response_message", message,
                "success", Json.obj("success_message", message)));
    }

    // ------------------------------------------------------------------ reviews (GO)

    /** product_id=<id> -> {"result":{"percent_aggregate":I,"count":I,"data":[{title,detail,nickname,date,percent}]}}. */
    static Reply reviews(Req r, Store s) {
        Catalog.Product p = productParam(r, s);
        if (p == null) {
            return Reply.noContent("Product not found");
        }
        JsonArray data = new JsonArray();
        int sum = 0;
        int count = 0;
        List<Catalog.Review> list = new ArrayList<>();
        for (Catalog.Review rev : s.catalog.reviews) {
            if (rev.product == p.id) {
                list.add(rev);
            }
        }
        list.sort((a, b) -> Long.compare(b.date, a.date));
        for (Catalog.Review rev : list) {
            data.add(Json.obj("title", rev.title, "detail", rev.detail, "nickname", rev.nickname,
                    "date", rev.date, "percent", rev.rating * 20));
            sum += rev.rating * 20;
            count++;
        }
        return Reply.json(200, Json.obj("status", true, "response_code", 200, "response_message", count + " reviews",
                "result", Json.obj("percent_aggregate", count == 0 ? 0 : Math.round((float) sum / count),
                        "count", count, "data", data)));
    }

    /** email, name, title, detail, rating_option_id (stars 1-5), product_id (any id of the product). */
    static Reply addReview(Req r, Store s) {
        Catalog.Product p = productParam(r, s);
        if (p == null) {
            return Reply.noContent("Product not found");
        }
        int stars = r.intParam("rating_option_id", 0);
        String title = r.given("title");
        String detail = r.given("detail");
        String name = r.given("name");
        String email = r.given("email");
        if (stars < 1 || stars > 5) {
            return Reply.badRequest("Please rate the product from 1 to 5 stars");
        }
        if (title == null || detail == null || name == null) {
            return Reply.badRequest("Please fill in the title, the review and your name");
        }
        if (email == null || !email.contains("@")) {
            return Reply.badRequest("Please enter a valid email id");
        }
        Catalog.Review rev = new Catalog.Review();
        rev.product = p.id;
        rev.nickname = name;
        rev.email = email;
        rev.title = title;
        rev.detail = detail;
        rev.rating = stars;
        rev.date = Store.now();
        s.catalog.reviews.add(rev);
        return Reply.ok("Thank you for your review", Json.obj("product_id", p.id, "rating", stars));
    }

    // ------------------------------------------------------------------ url-to-id (GO)

    /** pageId=<path of a shop URL> -> {"result":{"type":"product"|"category"|"Cms Page","id":N}}. */
    static Reply urlToId(Req r, Store s) {
        String page = r.param("pageId", "");
        int q = page.indexOf('?');
        if (q >= 0) {
            page = page.substring(0, q);
        }
        page = page.replaceAll("^/+", "").replaceAll("/+$", "");
        Catalog.Product p = s.catalog.productByUrlPath(page);
        if (p != null) {
            return Reply.json(200, Json.obj("status", true, "response_code", 200,
                    "result", Json.obj("type", "product", "id", p.id)));
        }
        Catalog.Category c = s.catalog.categoryByUrlPath(page);
        if (c != null) {
            return Reply.json(200, Json.obj("status", true, "response_code", 200,
                    "result", Json.obj("type", "category", "id", c.id)));
        }
        int i = 1;
        for (String key : s.catalog.cms_pages.keySet()) {
            if (key.equalsIgnoreCase(page) || key.equalsIgnoreCase("qlp/" + page)) {
                return Reply.json(200, Json.obj("status", true, "response_code", 200,
                        "result", Json.obj("type", "Cms Page", "id", i)));
            }
            i++;
        }
        return Reply.noContent("No page at " + page);
    }

    // ------------------------------------------------------------------ autosuggest

    /**
     * q, inFields.count, topQueries.count, keywordSuggestions.count, popularProducts.count ->
     * search.SearchModel: IN_FIELD rows (the query in each category holding matches),
     * TOP_SEARCH_QUERIES (earlier searches, brands and categories containing it),
     * KEYWORD_SUGGESTION (words of product names) and POPULAR_PRODUCTS (best sellers among matches).
     */
    static Reply autosuggest(Req r, Store s) {
        long started = System.nanoTime();
        String q = r.param("q", "").trim();
        String lq = q.toLowerCase(Locale.ROOT);
        int inFields = r.intParam("inFields.count", 6);
        int topQueries = r.intParam("topQueries.count", 3);
        int keywords = r.intParam("keywordSuggestions.count", 3);
        int popular = r.intParam("popularProducts.count", 3);
        JsonArray rows = new JsonArray();
        List<Catalog.Product> hits = lq.isEmpty() ? new ArrayList<>() : prefixMatching(s, lq);
        if (!hits.isEmpty()) {
            Set<Catalog.Category> leaves = new LinkedHashSet<>();
            for (Catalog.Product p : hits) {
                leaves.add(s.catalog.categoryById.get(p.category));
            }
            int n = 0;
            for (Catalog.Category leaf : leaves) {
                if (leaf == null || n++ >= inFields) {
                    continue;
                }
                List<Catalog.Product> inLeaf = new ArrayList<>();
                for (Catalog.Product p : hits) {
                    if (p.category == leaf.id) {
                        inLeaf.add(p);
                    }
                }
                rows.add(Json.obj("doctype", "IN_FIELD", "autosuggest", complete(lq, inLeaf),
                        "catlevel1Name_in", leaf.parent == null ? List.of(leaf.name) : List.of(leaf.parent.name),
                        "catlevel2Name_in", List.of(leaf.name),
                        "unbxdAutosuggestSrc", "category"));
            }
        }
        if (!lq.isEmpty()) {
            Set<String> top = new LinkedHashSet<>();
            List<Map.Entry<String, Integer>> searched = new ArrayList<>(s.searches.entrySet());
            searched.sort((a, b) -> b.getValue() - a.getValue());
            for (Map.Entry<String, Integer> e : searched) {
                if (e.getKey().contains(lq) && !e.getKey().equals(lq)) {
                    top.add(e.getKey());
                }
            }
            for (Catalog.Product p : s.catalog.products) {
                if (p.brand.toLowerCase(Locale.ROOT).contains(lq)) {
                    top.add(p.brand);
                }
            }
            for (Catalog.Category c : s.catalog.categoryById.values()) {
                if (c.name.toLowerCase(Locale.ROOT).contains(lq)) {
                    top.add(c.name);
                }
            }
            int n = 0;
            for (String t : top) {
                if (n++ >= topQueries) {
                    break;
                }
                rows.add(Json.obj("doctype", "TOP_SEARCH_QUERIES", "autosuggest", t, "unbxdAutosuggestSrc", "query"));
            }
            Set<String> words = new LinkedHashSet<>();
            for (Catalog.Product p : hits) {
                for (String w : p.name.split("\\s+")) {
                    String lw = w.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9+\\-]", "");
                    if (lw.startsWith(lq) && lw.length() > lq.length()) {
                        words.add(lw);
                    }
                }
            }
            n = 0;
            for (String w : words) {
                if (n++ >= keywords) {
                    break;
                }
                rows.add(Json.obj("doctype", "KEYWORD_SUGGESTION", "autosuggest", w, "unbxdAutosuggestSrc", "keyword"));
            }
            List<Catalog.Product> best = new ArrayList<>(hits);
            best.sort((a, b) -> b.sold - a.sold);
            n = 0;
            for (Catalog.Product p : best) {
                if (n++ >= popular) {
                    break;
                }
                rows.add(Json.obj("doctype", "POPULAR_PRODUCTS", "autosuggest", p.name, "name", p.name,
                        "uniqueId", "popularProduct_" + p.id,
                        "imageUrl", List.of(p.images.isEmpty() ? "" : s.image(p.images.get(0))),
                        "url_path", p.url_path, "price", p.listVariant().primary().price,
                        "unbxdAutosuggestSrc", "product"));
            }
        }
        int ms = (int) ((System.nanoTime() - started) / 1000000L);
        return Reply.json(200, Json.obj(
                "response", Json.obj("start", 0, "numberOfProducts", hits.size(), "products", rows),
                "searchMetaData", Json.obj("status", 0, "queryTime", ms, "queryParams", Json.obj(
                        "q", q,
                        "inFields.count", String.valueOf(inFields),
                        "topQueries.count", String.valueOf(topQueries),
                        "keywordSuggestions.count", String.valueOf(keywords),
                        "popularProducts.count", String.valueOf(popular)))));
    }

    /** The query with its last word completed from the products' names ("dri" -> "drill"), else as typed. */
    static String complete(String q, List<Catalog.Product> products) {
        int cut = q.lastIndexOf(' ');
        String head = cut < 0 ? "" : q.substring(0, cut + 1);
        String last = q.substring(cut + 1);
        for (Catalog.Product p : products) {
            for (String w : p.name.split("\\s+")) {
                String lw = w.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9+\\-]", "");
                if (lw.startsWith(last)) {
                    return head + lw;
                }
            }
        }
        return q;
    }

    /** Like matching(), but the last word is matched as the start of a word (the user is still typing). */
    static List<Catalog.Product> prefixMatching(Store s, String q) {
        List<Catalog.Product> out = new ArrayList<>();
        String[] words = q.split("\\s+");
        for (Catalog.Product p : s.catalog.products) {
            if (p.disabled) {
                continue;
            }
            String text = s.catalog.searchText(p);
            List<String> tokens = Arrays.asList(text.split("[^a-z0-9+]+"));
            boolean all = true;
            for (int i = 0; i < words.length && all; i++) {
                String w = words[i];
                if (i == words.length - 1) {
                    boolean prefix = false;
                    for (String t : tokens) {
                        if (t.startsWith(w)) {
                            prefix = true;
                            break;
                        }
                    }
                    all = prefix;
                } else {
                    all = text.contains(w);
                }
            }
            if (all) {
                out.add(p);
            }
        }
        return out;
    }
}
