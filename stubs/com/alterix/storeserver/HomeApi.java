/*
 * Part of the stand-in for the shop's server; see StoreServer. The home screen: banners, the
 * products behind a banner, top sellers (by units sold) and the four deal lists with paging.
 */
package com.alterix.storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeApi {

    private HomeApi() {
    }

    static void register(Router r) {
        r.api(Router.APP + "banner/v2/BannerList", HomeApi::banners);
        r.api(Router.APP + "catalog/v1/product", HomeApi::bannerProducts);
        r.api(Router.APP + "recommend/v1/getrecommendedproduct", HomeApi::recommended);
        r.api(Router.APP + "recommend/v1/getdeals", HomeApi::deals);
    }

    /** {"data":{"image_banner":[{image_src, product_tsin[], product_id, landing_url}]}} for module HOME-*. */
    static Reply banners(Req r, Store s) {
        String module = r.param("module", "");
        if (!module.toUpperCase().startsWith("HOME")) {
            return Reply.noContent("No banners for module " + module);
        }
        JsonArray list = new JsonArray();
        for (Catalog.Banner b : s.catalog.home_banners) {
            Catalog.Product first = b.tsins.isEmpty() ? null : s.catalog.productByTsin(b.tsins.get(0));
            list.add(Json.obj(
                    "image_src", s.image(b.image),
                    "product_tsin", b.tsins,
                    "product_id", first == null ? null : first.id,
                    "landing_url", b.landing_url));
        }
        return Reply.ok("Banners", Json.obj("image_banner", list, "text_banner", new JsonArray()));
    }

    /** POST {product_list:[tsin,...]} -> {"data":[cards]} (deals.BannerDealsProductsList). */
    static Reply bannerProducts(Req r, Store s) {
        JsonArray tsins = r.arrayParam("product_list");
        List<Catalog.Product> found = new ArrayList<>();
        for (JsonElement e : tsins) {
            Catalog.Product p = s.catalog.productByTsin(Json.str(e));
            if (p != null && !found.contains(p)) {
                found.add(p);
            }
        }
        if (found.isEmpty()) {
            return Reply.noContent("No products found");
        }
        return Reply.ok(found.size() + " products found", Views.cards(s, found));
    }

    /**
     * search_type=top_sellers: products by units sold; search_type=similar&product_id=N: the same
     * leaf category first, then the same parent category. Both in the SimilarProduct shape
     * ({"data":{"data":[..]},"result":{"data":[..]}}), which TopSellerResponseModel reads too.
     */
    static Reply recommended(Req r, Store s) {
        String type = r.param("search_type", "top_sellers");
        Catalog.Product base = null;
        String pid = r.given("product_id");
        if (pid != null) {
            try {
                base = s.catalog.productByAnyId(Integer.parseInt(pid));
            } catch (NumberFormatException ignored) {
                base = null;
            }
        }
        List<Catalog.Product> list = new ArrayList<>();
        if ("similar".equalsIgnoreCase(type)) {
            if (base == null) {
                return Reply.noContent("Product not found");
            }
            for (Catalog.Product p : s.catalog.products) {
                if (p != base && !p.disabled && p.category == base.category) {
                    list.add(p);
                }
            }
            Catalog.Category leaf = s.catalog.categoryById.get(base.category);
            if (leaf != null && leaf.parent != null) {
                for (Catalog.Product p : s.catalog.products) {
                    if (p != base && !p.disabled && !list.contains(p) && s.catalog.inCategory(p, leaf.parent.id)) {
                        list.add(p);
                    }
                }
            }
            list = list.subList(0, Math.min(list.size(), s.catalog.similar_count));
        } else {
            for (Catalog.Product p : s.catalog.products) {
                if (p != base && !p.disabled) {
                    list.add(p);
                }
            }
            list.sort((a, b) -> b.sold != a.sold ? Integer.compare(b.sold, a.sold) : Integer.compare(a.id, b.id));
            list = list.subList(0, Math.min(list.size(), s.catalog.top_sellers_count));
        }
        if (list.isEmpty()) {
            return Reply.noContent("No products found");
        }
        JsonObject o = Json.obj("status", true, "response_code", 200,
                "response_message", list.size() + " products found",
                "data", Json.obj("conf_attr", new JsonArray(), "data", Views.cards(s, list)),
                "result", Json.obj("conf_attr", new JsonArray(), "data", Views.cards(s, list)));
        return Reply.json(200, o);
    }

    /** deals_type=mobile-deals-N[&page=P] -> {"data":{numberOfProducts,page,limit,deals_type,products,deal_label}}. */
    static Reply deals(Req r, Store s) {
        String type = r.param("deals_type", "");
        Catalog.Deal deal = s.catalog.deals.get(type);
        if (deal == null) {
            return Reply.noContent("No deals of type " + type);
        }
        List<Catalog.Product> all = new ArrayList<>();
        for (int id : deal.products) {
            Catalog.Product p = s.catalog.productById.get(id);
            if (p != null && !p.disabled) {
                all.add(p);
            }
        }
        int page = Math.max(1, r.intParam("page", 1));
        int limit = s.catalog.deals_page_size;
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        return Reply.ok(all.size() + " products found", Json.obj(
                "numberOfProducts", all.size(),
                "page", String.valueOf(page),
                "limit", limit,
                "deals_type", type,
                "conf_attr", new JsonArray(),
                "products", Views.cards(s, all.subList(from, to)),
                "deal_label", deal.label));
    }
}
