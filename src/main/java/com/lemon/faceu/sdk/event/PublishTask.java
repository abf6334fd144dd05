/*
 * Runnable that performs an ordinary synchronous publish, letting asyncPublish run it on another
 * looper.
 */
package com.lemon.faceu.sdk.event;

class PublishTask implements Runnable {
    PublishTask(EventPool pool, IEvent event) {
        this.pool = pool;
        this.event = event;
    }

    public void run() {
        this.pool.publish(this.event);
    }

    final EventPool pool;
    final IEvent event;
}
