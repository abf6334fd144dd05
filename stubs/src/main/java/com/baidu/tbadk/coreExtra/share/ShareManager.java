// Stands in for the host app's share manager. Sharing to the platforms is not rebuilt: a share hands the item to
// the system share sheet as text, aimed at the platform's app where the plug-in names one.
package com.baidu.tbadk.coreExtra.share;

import android.content.Context;
import android.content.Intent;

public class ShareManager {
    private final Context context;
    private final ShareCallback callback;

    public ShareManager(Context context, ShareCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The host's sharing is always there. */
    public static boolean isShareAvailable() {
        return true;
    }

    public void shareToSinaWeibo(ShareItem item) {
        send(item, null);
    }

    public void shareToWeixin(ShareItem item) {
        send(item, "com.tencent.mm");
    }

    public void shareToWeixinCircle(ShareItem item) {
        send(item, "com.tencent.mm");
    }

    public void shareToQq(ShareItem item) {
        send(item, "com.tencent.mobileqq");
    }

    private void send(ShareItem item, String targetPackage) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, item.title)
                .putExtra(Intent.EXTRA_TEXT, item.content + " " + item.linkUrl);
        if (item.imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, item.imageUri);
        }
        if (targetPackage != null) {
            intent.setPackage(targetPackage);
        }
        context.startActivity(Intent.createChooser(intent, item.title));
    }
}
