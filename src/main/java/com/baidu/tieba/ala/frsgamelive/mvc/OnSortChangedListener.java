/*
 * Callback both live views call with the chosen sort type: 1 for hot, 2 for new.
 */
package com.baidu.tieba.ala.frsgamelive.mvc;

public interface OnSortChangedListener {
    void onSortChanged(int sortType);
}
