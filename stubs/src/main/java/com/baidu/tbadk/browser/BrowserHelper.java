// Stands in for the host app's in-app browser: the address opens as a view intent.
package com.baidu.tbadk.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserHelper {
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
