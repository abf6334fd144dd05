// Stands in for the host app's thread skin strip (com.baidu.tieba.pb): the host's thread skins are not here; an empty
// view keeps its place in the card.
package com.baidu.tieba.pb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ThreadSkinView extends View {
    public ThreadSkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
