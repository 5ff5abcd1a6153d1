/*
 * Part of the stand-in for the shop's server; see StoreServer. What the app asks at launch: the
 * app session, the feature map, the static map (its URLs point at this server), the category tree,
 * and the heartbeat the app sends while it runs.
 */
package com.alterix.storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class LaunchApi {

    private LaunchApi() {
    }

    static void register(Router r) {
        r.apiNoSession(Router.APP + "api_app_session.php?route=rest/web_api/getappsession", LaunchApi::session);
        r.api(Router.APP + "config/v1/FeatureMap", LaunchApi::featureMap);
        r.api(Router.APP + "config/v1/StaticMap", LaunchApi::staticMap);
        r.api(Router.APP + "catalog/v1/CategoryTree", LaunchApi::categoryTree);
        r.api(Router.APP + "customer/v1/TrackUserActivity", LaunchApi::heartbeat);
    }

    /**
     * A new app session; the user signed in on the old one (app_session/old_app_session) carries
     * over. Only the session the app names in the parameters counts: the XAPPSESSION header may
     * still carry a session the app has dropped (its header map is kept for the process).
     */
    static Reply session(Req r, Store s) {
        String old = r.given("old_app_session");
        if (old == null) {
            old = r.given("app_session");
        }
        String omni = r.given("XOMNI");
        if (omni == null) {
            omni = r.header("XOMNI");
        }
        Records.Session session = s.newSession(old, omni);
        return Reply.ok("Session created", Json.obj(
                "app_session", session.id,
                "expiry_date", Store.dateTime(session.expiresAt),
                "expiry_date_ts", session.expiresAt));
    }

    /** {"data":{"<key>":{"is_active":1,"params":"<json string>"}}}; the XOMNI header names the device. */
    static Reply featureMap(Req r, Store s) {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : s.catalog.features.entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            JsonElement params = f.get("params");
            String paramsText = params == null || params.isJsonNull() ? "{}"
                    : params.isJsonPrimitive() ? params.getAsString() : params.toString();
            data.add(e.getKey(), Json.obj("is_active", f.get("is_active"), "params", paramsText));
        }
        String omni = r.header("XOMNI");
        if (omni == null && r.session != null) {
            omni = r.session.omni;
        }
        Reply reply = Reply.ok("Feature map", data);
        if (omni != null) {
            reply.header("XOMNI", omni);
        }
        return reply;
    }

    static Reply staticMap(Req r, Store s) {
        return Reply.ok("Static map", withOrigin(Json.copy(s.catalog.static_map), s.origin));
    }

    static JsonElement withOrigin(JsonElement e, String origin) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                en.setValue(withOrigin(en.getValue(), origin));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, withOrigin(a.get(i), origin));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{origin}", origin));
        }
        return e;
    }

    /** {"data":{"category_tree":{"children":[...]},"top_navigation_category_count":N}}, two levels. */
    static Reply categoryTree(Req r, Store s) {
        JsonArray top = new JsonArray();
        for (Catalog.Category c : s.catalog.categories) {
            JsonArray children = new JsonArray();
            for (Catalog.Category sub : c.children) {
                children.add(category(sub));
            }
            JsonObject o = category(c);
            o.add("children", children);
            top.add(o);
        }
        return Reply.ok("Category tree", Json.obj(
                "category_tree", Json.obj("children", top),
                "top_navigation_category_count", s.catalog.top_navigation_category_count));
    }

    static JsonObject category(Catalog.Category c) {
        return Json.obj(
                "id_category", c.id,
                "name", c.name,
                "parent_id", c.parent == null ? 0 : c.parent.id,
                "icon", c.icon,
                "url_path", c.url_path);
    }

    /** Records the device's last heartbeat (Store.lastHeartbeat for tests). */
    static Reply heartbeat(Req r, Store s) {
        Records.Heartbeat h = new Records.Heartbeat();
        h.deviceId = r.param("device_id");
        h.email = r.param("email");
        h.mobile = r.param("mobile");
        h.loginSource = r.param("login_source");
        h.heartbeatFlag = r.param("heartbeat_flag");
        h.at = Store.now();
        s.heartbeats.add(h);
        return Reply.ok("Activity recorded", Json.obj("device_id", h.deviceId, "last_seen", h.at));
    }
}
