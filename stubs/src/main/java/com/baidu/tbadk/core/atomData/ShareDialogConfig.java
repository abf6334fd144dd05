// Stands in for the host app's share dialog config (2001276); sharing is not rebuilt.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tbadk.coreExtra.share.ShareItem;

public class ShareDialogConfig extends IntentConfig {
    public final ShareItem shareItem;
    public final boolean showReport;
    /** Offers the quiz's own share channels. */
    public boolean mIsShowSlumdogMillionaireShare;

    public ShareDialogConfig(Context context, ShareItem shareItem, boolean showReport) {
        super(context);
        this.shareItem = shareItem;
        this.showReport = showReport;
    }
}
