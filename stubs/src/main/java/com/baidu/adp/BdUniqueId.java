// Stands in for the host app's framework (com.baidu.adp): a tag that ties messages and listeners to their owner.
package com.baidu.adp;

import java.util.concurrent.atomic.AtomicInteger;

public final class BdUniqueId {
    private static final AtomicInteger NEXT = new AtomicInteger(1);
    private final int id;

    private BdUniqueId(int id) {
        this.id = id;
    }

    public static BdUniqueId gen() {
        return new BdUniqueId(NEXT.getAndIncrement());
    }

    public int getId() {
        return id;
    }
}
