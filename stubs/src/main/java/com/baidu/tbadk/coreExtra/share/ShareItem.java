// Stands in for the host app's share item: what a share sends.
package com.baidu.tbadk.coreExtra.share;

import android.net.Uri;

public class ShareItem {
    public String title;
    public String content;
    public String linkUrl;
    public Uri imageUri;
    public boolean contentHasTitle;
    public boolean showShareTip;
    public String shareInBarNoticeText;
    public String extData;
    public String price;
}
