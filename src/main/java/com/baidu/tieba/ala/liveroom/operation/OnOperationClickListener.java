/*
 * Callback through which the top bar reports a tapped view and its integer operation code.
 */
package com.baidu.tieba.ala.liveroom.operation;

import android.view.View;

public interface OnOperationClickListener {
    void onOperationClick(View view, int opType);
}
