/*
 * Part of the stand-in for the shop's server; see StoreServer. Routes a request by its path plus
 * its "route" query parameter (the app's paths look like
 * "api_customer.php?route=v2/rest/web_api/login"), checks the app's request signature and session
 * on API routes, and runs the handler. Each area registers its routes in its own class.
 */
package com.alterix.storeserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Router {

    public interface Handler {
        Reply handle(Req r, Store s) throws Exception;
    }

    /** API routes: signed with XTIMESTAMP/XHASH; an unknown or expired XAPPSESSION gets 601. */
    private final Map<String, Handler> api = new LinkedHashMap<>();
    /** API routes that take any session header (the session request itself). */
    private final Map<String, Handler> apiNoSession = new LinkedHashMap<>();
    /** Open routes (web pages, images, autosuggest): no app headers are sent with them. */
    private final Map<String, Handler> open = new LinkedHashMap<>();
    private final Map<String, Handler> openPrefixes = new LinkedHashMap<>();
    private Handler fallback;

    public static final String APP = "/mobileapi/";
    public static final String GO = "/pub/";

    /** key: "/mobileapi/<path>" or "/mobileapi/<path>?route=<route>" (same for "/pub/"). */
    public void api(String key, Handler h) {
        api.put(key, h);
    }

    public void apiNoSession(String key, Handler h) {
        apiNoSession.put(key, h);
    }

    public void open(String path, Handler h) {
        open.put(path, h);
    }

    public void openPrefix(String prefix, Handler h) {
        openPrefixes.put(prefix, h);
    }

    public void fallback(Handler h) {
        fallback = h;
    }

    public static String key(Req r) {
        String route = r.query.get("route");
        return route == null ? r.path : r.path + "?route=" + route;
    }

    public Reply dispatch(Req r, Store s) throws Exception {
        String key = key(r);
        Handler h = api.get(key);
        boolean sessionChecked = true;
        if (h == null) {
            h = apiNoSession.get(key);
            sessionChecked = false;
        }
        if (h != null) {
            synchronized (s) {
                Reply denied = s.checkSignature(r, sessionChecked);
                if (denied != null) {
                    return denied;
                }
                return h.handle(r, s);
            }
        }
        h = open.get(r.path);
        if (h == null) {
            for (Map.Entry<String, Handler> e : openPrefixes.entrySet()) {
                if (r.path.startsWith(e.getKey())) {
                    h = e.getValue();
                    break;
                }
            }
        }
        if (h == null && (r.path.startsWith(APP) || r.path.startsWith(GO))) {
            return Reply.fail(404, 404, "No such endpoint: " + r.method + " " + key);
        }
        if (h == null) {
            h = fallback;
        }
        if (h == null) {
            return Reply.fail(404, 404, "Not found");
        }
        synchronized (s) {
            return h.handle(r, s);
        }
    }
}
