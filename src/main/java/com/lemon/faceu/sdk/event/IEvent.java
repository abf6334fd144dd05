/*
 * Base event type whose id, set by subclasses, selects EventPool listeners.
 */
package com.lemon.faceu.sdk.event;

public abstract class IEvent {
    protected String id;

    public String getId() {
        return this.id;
    }
}
