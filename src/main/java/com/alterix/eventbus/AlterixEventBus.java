package com.alterix.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide event bus. Registered {@link Subscriber}s get every posted event on the main
 * thread.
 */
public class AlterixEventBus {

    /**
     * Receives every event posted while registered.
     */
    public interface Subscriber {
        void onEvent(EventObject eventObject);
    }

    private static AlterixEventBus instance;

    /**
     * Copy-on-write lets register and unregister run on any thread while a delivery iterates.
     */
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    private AlterixEventBus() {
    }

    /**
     * synchronized so two threads calling at once cannot create two buses.
     */
    public static synchronized AlterixEventBus getInstance() {
        if (instance == null) {
            instance = new AlterixEventBus();
        }
        return instance;
    }

    /**
     * Registers the object if it is a {@link Subscriber}; registering twice has no effect.
     */
    public void register(Object object) {
        // Objects that are not subscribers are ignored without error.
        if (object instanceof Subscriber && !subscribers.contains(object)) {
            subscribers.add((Subscriber) object);
        }
    }

    public void unregister(Object object) {
        // Removing an object that was never registered does nothing.
        subscribers.remove(object);
    }

    /**
     * Delivers the event to every registered subscriber on the main thread, once the main thread
     * has run what was posted before it (a fragment transaction committed just before the event,
     * for example).
     */
    public void postEvent(int id, Object... objects) {
        final EventObject eventObject = new EventObject(id, objects);
        // Delivery is posted even when called on the main thread, so no subscriber runs inside
        // postEvent.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(eventObject);
            }
        });
    }

    /**
     * A subscriber that unregisters while an event is being delivered does not get it anymore.
     */
    private void deliver(EventObject eventObject) {
        // The snapshot fixes who is visited; subscribers registered during delivery get only later
        // events.
        for (Subscriber subscriber : new ArrayList<>(subscribers)) {
            if (subscribers.contains(subscriber)) {
                subscriber.onEvent(eventObject);
            }
        }
    }
}
