// Stands in for the host app's "no network" bar, shown at the top of a page while the device is offline.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.tbadk.TbPageContext;

public class NoNetworkView extends TextView {
    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("No network connection");
        setVisibility(NetworkUtils.isNetworkAvailable() ? GONE : VISIBLE);
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }
}
