// Stands in for the host app's cover-flow (banner carousel) factory: the picture view and its settings.
package com.baidu.tbadk.core.flow.coverflow;

import android.content.Context;

import com.baidu.tbadk.widget.TbImageView;

public class CoverFlowFactory {
    public TbImageView createImageView(Context context) {
        return new TbImageView(context);
    }

    public CoverFlowImageParams getImageParams() {
        return new CoverFlowImageParams();
    }

    public CoverFlowIndicatorParams getIndicatorParams() {
        return new CoverFlowIndicatorParams();
    }
}
