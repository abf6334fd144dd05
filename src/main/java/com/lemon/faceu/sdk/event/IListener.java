/*
 * Event callback. Returning true stops EventPool calling any later listeners.
 */
package com.lemon.faceu.sdk.event;

public abstract class IListener {
    public abstract boolean callback(IEvent event);
}
