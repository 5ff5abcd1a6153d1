/*
 * Stand-in for the shop's server (the app API under /mobileapi/, the GO API under /pub/, the web
 * pages of the shop and its images under /images/). The real server cannot be had, so this small
 * working replacement keeps carts, wish lists, users, addresses, orders, sessions and COD OTPs in
 * memory and reads its catalog from one data file (System property "alterix.storedata", default
 * "stubs/store-data.json"). Every answer is computed from that state and the request.
 *
 * Areas, one class each (a route is "/mobileapi/<path>[?route=<route>]" or "/pub/<path>"):
 * LaunchApi (session, feature map, static map, category tree, heartbeat), HomeApi (banners,
 * banner products, recommendations, deals), CatalogApi (lists, search, product page, size chart,
 * notify-me, reviews, url-to-id, autosuggest), CartApi (carts, coupons), OrderApi (payment
 * options, orders, COD OTP, tracking, gateway checksums), UserApi (sign-in, profile, addresses,
 * pincode, wish list), WebPages (images, web pages). Shared: Router, Req, Reply, Json, Views,
 * Store (state and rules), Catalog (data file), Records (state records).
 *
 * Use: StoreServer.start() binds 127.0.0.1 on a free port once per JVM, sets System property
 * "alterix.server" to "http://127.0.0.1:<port>" (the app's server-address setting) and returns
 * that origin. StoreServer.store() gives the state for tests (see Store's public accessors).
 */
package com.alterix.storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StoreServer {

    public static final String SERVER_PROPERTY = "alterix.server";
    public static final String DATA_PROPERTY = "alterix.storedata";

    private static HttpServer httpServer;
    private static RequestLineFront front;
    private static ExecutorService executor;
    private static Store store;
    private static Router router;
    private static String origin;

    /** For tests: while false, the server closes the connection of each request unanswered, as if unreachable. */
    public static volatile boolean answering = true;

    private StoreServer() {
    }

    /** Starts the server once per JVM (later calls return the same origin). */
    public static synchronized String start() {
        if (origin != null) {
            return origin;
        }
        try {
            router = new Router();
            LaunchApi.register(router);
            HomeApi.register(router);
            CatalogApi.register(router);
            CartApi.register(router);
            OrderApi.register(router);
            UserApi.register(router);
            WebPages.register(router);

            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "store-server");
                t.setDaemon(true);
                return t;
            });
            httpServer.setExecutor(executor);
            httpServer.createContext("/", StoreServer::exchange);
            httpServer.start();
            front = new RequestLineFront(httpServer.getAddress().getPort());
            origin = "http://127.0.0.1:" + front.port();
            try {
                store = new Store(origin, System.getProperty(DATA_PROPERTY, "stubs/store-data.json"));
            } catch (RuntimeException e) {
                stop();
                throw e;
            }
            System.setProperty(SERVER_PROPERTY, origin);
            return origin;
        } catch (IOException e) {
            throw new IllegalStateException("store server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (front != null) {
            front.close();
        }
        if (httpServer != null) {
            httpServer.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        front = null;
        httpServer = null;
        executor = null;
        origin = null;
        store = null;
        System.clearProperty(SERVER_PROPERTY);
    }

    /** The server's state (starts the server if needed). */
    public static synchronized Store store() {
        start();
        return store;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Req req = new Req(ex.getRequestMethod(), uri.getPath(), uri.getRawQuery(), body, ex.getRequestHeaders());
            Store s;
            Router r;
            synchronized (StoreServer.class) {
                s = store;
                r = router;
            }
            reply = s == null ? Reply.fail(503, 503, "Starting") : r.dispatch(req, s);
        } catch (Exception e) {
            reply = Reply.fail(500, 500, "Server error: " + e);
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean noBody = "HEAD".equals(ex.getRequestMethod()) || reply.status == 204 || reply.status == 304;
        ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }
}
