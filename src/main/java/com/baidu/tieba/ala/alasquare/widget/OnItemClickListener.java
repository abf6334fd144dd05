/*
 * Callback through which a card reports a click, passing the clicked view and the item bound to
 * that card.
 */
package com.baidu.tieba.ala.alasquare.widget;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, Object object);
}
