// Stands in for the host app's forum page data (com.baidu.tieba.frs): how many top threads stand above the list.
package com.baidu.tieba.frs;

public class FrsViewData {
    private final int topThreadSize;

    public FrsViewData(int topThreadSize) {
        this.topThreadSize = topThreadSize;
    }

    public int getTopThreadSize() {
        return topThreadSize;
    }
}
