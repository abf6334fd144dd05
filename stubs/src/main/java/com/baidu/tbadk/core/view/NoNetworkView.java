// Stands in for the host app's no-network banner: shown while the device has no connection.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.adp.lib.util.NetworkUtil;
import com.baidu.tbadk.TbPageContext;

public class NoNetworkView extends TextView {
    public NoNetworkView(Context context) {
        this(context, null);
    }

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(com.baidu.tieba.R.string.neterror);
        setVisibility(NetworkUtil.isNetworkAvailable() ? GONE : VISIBLE);
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }
}
