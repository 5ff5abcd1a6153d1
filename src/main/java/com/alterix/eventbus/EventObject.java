package com.alterix.eventbus;

/**
 * One event: its id (an EventConstants value) and the objects posted with it.
 */
public class EventObject {

    public int id;

    public Object[] objects;

    public EventObject(int id, Object... objects) {
        this.id = id;
        // The array is kept as passed; with no objects it is empty, not null.
        this.objects = objects;
    }
}
