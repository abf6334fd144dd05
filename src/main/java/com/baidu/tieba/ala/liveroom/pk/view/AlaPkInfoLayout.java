/*
 * A FrameLayout that loads the PK info panel background drawable on construction and keeps a host
 * flag, false by default and set by setHostMode, and a border flag that starts as true.
 */
package com.baidu.tieba.ala.liveroom.pk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.tieba.pluginAla.R;

public class AlaPkInfoLayout extends FrameLayout {
    private Drawable backgroundDrawable;
    private boolean isHost;
    private boolean showBorder;

    public AlaPkInfoLayout(Context context) {
        super(context);
        this.isHost = false;
        this.showBorder = true;
        init(context);
    }

    public AlaPkInfoLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.isHost = false;
        this.showBorder = true;
        init(context);
    }

    public AlaPkInfoLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.isHost = false;
        this.showBorder = true;
        init(context);
    }

    private void init(Context context) {
        this.backgroundDrawable = context.getResources().getDrawable(R.drawable.ala_liveroom_pk_infopanel_bg);
    }

    public void setHostMode(boolean isHost) {
        this.isHost = isHost;
    }

    /**
     * The argument is discarded, so showBorder keeps its initial value of true.
     */
    public void setShowStorker(boolean z) {
    }
}
