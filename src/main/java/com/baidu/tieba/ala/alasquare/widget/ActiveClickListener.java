/*
 * Callback a card uses to report a tap with its item.
 */
package com.baidu.tieba.ala.alasquare.widget;

import android.view.View;

public interface ActiveClickListener {
    void onItemClick(View view, Object data);
}
