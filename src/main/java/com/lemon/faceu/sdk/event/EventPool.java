/*
 * Routes events to listeners registered under the event's string id, through one lazily created
 * process-wide instance. Adding and removing listeners lock the pool. publish copies the matching
 * list under that lock, then calls listeners in registration order outside it and stops at the
 * first that returns true. asyncPublish posts a PublishTask, so the same publish runs later on a
 * given Looper's thread.
 */
package com.lemon.faceu.sdk.event;

import android.os.Handler;
import android.os.Looper;

import com.lemon.faceu.sdk.utils.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import junit.framework.Assert;

public class EventPool {
    static final String TAG = "EventPool";

    public static synchronized EventPool getInstance() {
        if (gInstance == null) {
            gInstance = new EventPool();
        }

        return gInstance;
    }

    public boolean addListener(String eventId, IListener listener) {
        synchronized (this) {
            Log.v(TAG, "addListener %s", eventId);
            Assert.assertNotNull("EventPool addListener", listener);

            LinkedList listeners = mListenMap.get(eventId);
            if (listeners == null) {
                listeners = new LinkedList<>();
                mListenMap.put(eventId, listeners);
            }
            // Matches by reference, so adding the same listener object again leaves the list
            // unchanged and still returns true.
            Iterator it = (Iterator) listeners.iterator();

            IListener il;
            do {
                if (!it.hasNext()) {
                    return listeners.add(listener);
                }

                il = (IListener) it.next();
            } while (il != listener);

            return true;
        }
    }

    public boolean removeListener(String eventId, IListener listener) {
        synchronized (this) {
            Log.v(TAG, "removeListener %s", eventId);

            // A null listener is only logged, and the remove is still attempted.
            if (listener == null) {
                Log.e(TAG, "EventPool removeListener listener is null");
            }

            LinkedList listeners = (LinkedList) this.mListenMap.get(eventId);
            return listeners == null ? false : listeners.remove(listener);
        }
    }

    public boolean publish(IEvent event) {
        Log.v(TAG, "publish %s", event.getId());
        Assert.assertNotNull("EventPool publish", event);

        String eventId;
        LinkedList listeners;
        synchronized (this) {
            eventId = event.getId();
            LinkedList  ll= mListenMap.get(eventId);
            if (ll == null){
                Log.w(TAG, "Nobody listen this event %s.", eventId);
                return false;
            }

            // Snapshot so callbacks can add or remove listeners without disturbing this walk, and
            // so they run without holding the lock.
            listeners = new LinkedList(ll);
        }

        Iterator it = listeners.iterator();

        IListener listener;
        // A listener returning true ends delivery. The method returns true whenever a list exists,
        // even an empty one.
        do {
            if (!it.hasNext()) {
                return true;
            }

            listener = (IListener) it.next();
        } while (!listener.callback(event));

        return true;
    }

    public void asyncPublish(IEvent event, Looper looper) {
        Log.v(TAG, "asyncPublish %s", event.getId());
        Assert.assertNotNull("EventPoolImpl.asyncPublish event", event);
        Assert.assertNotNull("EventPoolImpl.asyncPublish looper", looper);

        // A new Handler per call; delivery happens on the looper's thread, not the caller's.
        Handler handler = new Handler(looper);
        handler.post(new PublishTask(this, event));
    }

    /**
     * Lists are created on first add and stay in the map even after they become empty.
     */
    final HashMap<String, LinkedList<IListener>> mListenMap = new HashMap<String, LinkedList<IListener>>();
    static EventPool gInstance;
}
