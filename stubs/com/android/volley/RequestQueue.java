// Stand-in for com.android.volley.RequestQueue of the modified Volley the app was built with (adds a
// queue-wide GlobalRequestQueueListener). Requests run over HttpURLConnection on a small pool of worker
// threads; replies and errors are delivered on the main looper, first to the request's own listener,
// then to the global listener. getInFlightCount() is for tests.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;

/**
 * Runs each added request on a fixed pool of daemon worker threads straight over HttpURLConnection
 * and posts the outcome to the main looper; unlike Volley, there is no cache dispatcher and no
 * disk cache, so every request goes to the network whatever its shouldCache flag says.
 */
public class RequestQueue {

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    public interface GlobalRequestQueueListener<T> {
        void onResponse(Request<T> request, T response, Response<T> volleyResponse);

        void onErrorResponse(Request<?> request, VolleyError error);
    }

    private static int inFlightCount;

    /** Requests added to any queue whose delivery has not run yet and that are not cancelled. */
    public static synchronized int getInFlightCount() {
        return inFlightCount;
    }

    static synchronized void finish(Request<?> request) {
        if (request.inFlight) {
            request.inFlight = false;
            inFlightCount--;
            request.requestQueue.currentRequests.remove(request);
        }
    }

    private final int threadPoolSize;
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();
    private final List<Request<?>> waitingForStart = new ArrayList<Request<?>>();
    private ExecutorService executor;
    private GlobalRequestQueueListener<?> globalListener;

    public RequestQueue(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public void setGlobalRequestQueueListener(GlobalRequestQueueListener<?> listener) {
        this.globalListener = listener;
    }

    /**
     * A second call returns without changing anything, whereas Volley's start stops the
     * dispatchers already running and starts new ones.
     */
    public void start() {
        synchronized (RequestQueue.class) {
            if (executor != null) {
                return;
            }
            executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "volley-worker");
                    thread.setDaemon(true);
                    return thread;
                }
            });
            for (Request<?> request : waitingForStart) {
                submit(request);
            }
            waitingForStart.clear();
        }
    }

    public <T> Request<T> add(Request<T> request) {
        synchronized (RequestQueue.class) {
            request.requestQueue = this;
            if (!request.inFlight) {
                request.inFlight = true;
                inFlightCount++;
            }
            currentRequests.add(request);
            if (executor == null) {
                waitingForStart.add(request);
            } else {
                submit(request);
            }
        }
        return request;
    }

    public void cancelAll(RequestFilter filter) {
        List<Request<?>> toCancel = new ArrayList<Request<?>>();
        synchronized (RequestQueue.class) {
            for (Request<?> request : currentRequests) {
                if (filter.apply(request)) {
                    toCancel.add(request);
                }
            }
        }
        for (Request<?> request : toCancel) {
            request.cancel();
        }
    }

    private <T> void submit(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                Response<T> response = execute(request);
                postDelivery(request, response);
            }
        });
    }

    /** Sends the request, retrying per its retry policy on timeouts and I/O errors. */
    private <T> Response<T> execute(Request<T> request) {
        long startTime = System.currentTimeMillis();
        DefaultRetryPolicy retryPolicy = request.getRetryPolicy();
        Response<T> response;
        while (true) {
            try {
                NetworkResponse networkResponse = perform(request, retryPolicy.getCurrentTimeout());
                if (networkResponse.statusCode >= 200 && networkResponse.statusCode < 300) {
                    response = request.parseNetworkResponseUnpacked(networkResponse);
                } else {
                    // Failures are reported as a plain VolleyError, whereas Volley raises
                    // subclasses such as ServerError, TimeoutError, NoConnectionError or
                    // ParseError.
                    response = Response.error(new VolleyError(networkResponse));
                }
                break;
            } catch (IOException e) {
                try {
                    retryPolicy.retry(new VolleyError(e));
                } catch (VolleyError error) {
                    response = Response.error(error);
                    break;
                }
            } catch (RuntimeException e) {
                response = Response.error(new VolleyError(e));
                break;
            }
        }
        response.startTimeInMillis = startTime;
        response.endTimeInMillis = System.currentTimeMillis();
        return response;
    }

    private static NetworkResponse perform(Request<?> request, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            switch (request.getMethod()) {
                case Request.Method.POST:
                    connection.setRequestMethod("POST");
                    break;
                case Request.Method.PUT:
                    connection.setRequestMethod("PUT");
                    break;
                case Request.Method.DELETE:
                    connection.setRequestMethod("DELETE");
                    break;
                default:
                    connection.setRequestMethod("GET");
            }
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int statusCode = connection.getResponseCode();
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = new byte[0];
            if (in != null) {
                if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
                in.close();
                data = bytes.toByteArray();
            }
            return new NetworkResponse(statusCode, data, headers);
        } finally {
            connection.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void postDelivery(final Request<T> request, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (request.isCanceled()) {
                        return;
                    }
                    request.markDelivered();
                    GlobalRequestQueueListener<T> listener = (GlobalRequestQueueListener<T>) globalListener;
                    if (response.isSuccess()) {
                        request.deliverResponse(response.result, response);
                        if (listener != null) {
                            listener.onResponse(request, response.result, response);
                        }
                    } else {
                        request.deliverError(response.error);
                        if (listener != null) {
                            listener.onErrorResponse(request, response.error);
                        }
                    }
                } finally {
                    finish(request);
                }
            }
        });
    }
}
