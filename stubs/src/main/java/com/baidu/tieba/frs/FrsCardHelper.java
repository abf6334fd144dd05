// Stands in for the host app's forum card helper (com.baidu.tieba.frs): gives a card part the forum page's data.
package com.baidu.tieba.frs;

import android.view.View;

public class FrsCardHelper {
    public static void bindFrsData(View part, FrsViewData data) {
        if (part != null) {
            part.setTag(data);
        }
    }
}
