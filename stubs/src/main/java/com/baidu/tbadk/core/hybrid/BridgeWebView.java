// Stands in for the host app's web view with the page-to-app bridge; the bridge is not part of the stand-in.
package com.baidu.tbadk.core.hybrid;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.tbadk.coreExtra.view.BaseWebView;

public class BridgeWebView extends BaseWebView {
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
