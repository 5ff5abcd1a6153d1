package com.alterix.android.data.gson;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Turns JSON replies into model objects. {@link #parse} works on a background thread and calls
 * the listener on the main thread; {@link #parseOnUIThread} works and calls back on the caller's
 * thread.
 */
public class GsonHelper {

    private static final Gson GSON = new Gson();

    /**
     * One worker, so replies are parsed and delivered in the order they were handed in.
     */
    private static final ExecutorService PARSER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "GsonHelper-parser");
            // A daemon thread never keeps the process's JVM alive on its own.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Parses started by {@link #parse} whose listener has not run yet.
     */
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Number of {@link #parse} calls whose listener has not been called yet (tests wait for 0).
     */
    public static int getInFlightCount() {
        return IN_FLIGHT.get();
    }

    /**
     * Parses on a background thread; onParseComplete or onParseFailure then runs on the main
     * thread, so it may touch views.
     */
    public <T> void parse(final String json, final Class<T> classOfT, final OnGsonParseCompleteListener<T> listener) {
        // Counted before the task is queued, so getInFlightCount cannot read 0 between this call
        // and the parse starting.
        IN_FLIGHT.incrementAndGet();
        // Results go to the main thread whatever thread called parse.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        PARSER.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception failure = null;
                try {
                    result = GSON.fromJson(json, classOfT);
                    if (result == null) {
                        // Gson gives null for a null or empty text: there was nothing to parse.
                        failure = new JsonParseException("Nothing to parse");
                    }
                } catch (Exception e) {
                    // Any exception, malformed text included, reaches onParseFailure instead of
                    // ending the worker thread.
                    failure = e;
                }
                final T parsed = result;
                final Exception error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (error == null) {
                                listener.onParseComplete(parsed);
                            } else {
                                listener.onParseFailure(error);
                            }
                        } finally {
                            // In finally, so the count falls even when the listener throws.
                            IN_FLIGHT.decrementAndGet();
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses and calls the listener on the caller's thread before returning.
     */
    public <T> void parseOnUIThread(String json, Class<T> classOfT, OnGsonParseCompleteListener<T> listener) {
        T result;
        try {
            // Unlike parse, a null result from null or empty text reaches onParseComplete as null.
            result = GSON.fromJson(json, classOfT);
        } catch (Exception e) {
            listener.onParseFailure(e);
            return;
        }
        // Outside the try: an exception thrown by onParseComplete goes to the caller, not to
        // onParseFailure.
        listener.onParseComplete(result);
    }
}
