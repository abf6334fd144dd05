// Stands in for the host app's no-network bar shown above a list while the device is offline.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;

public class NoNetworkView extends TextView {
    public NoNetworkView(Context context) {
        this(context, null);
    }

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("No network");
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }
}
