// Stands in for the host app's cover-flow (banner carousel) page indicator settings.
package com.baidu.tbadk.core.flow.coverflow;

public class CoverFlowIndicatorParams {
    private int gravity;
    private int textSizeResId;

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextSizeResId(int textSizeResId) {
        this.textSizeResId = textSizeResId;
    }
}
