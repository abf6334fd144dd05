// Stands in for the host app's cover-flow (banner carousel) picture size.
package com.baidu.tbadk.core.flow.coverflow;

public class CoverFlowImageParams {
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
