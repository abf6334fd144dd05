// Stands in for the host app's bubble tip: a popup with the text above the anchor view, shown once per key.
package com.baidu.tieba.tip;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.sharedPref.SharedPrefHelper;

public class TipController {
    private final TbPageContext<?> pageContext;
    private final View anchor;
    private int anchorHeight;
    private int backgroundResId;
    private int yOffset;
    private final int[] padding = new int[4];
    private PopupWindow popup;

    public TipController(TbPageContext<?> pageContext, View anchor) {
        this.pageContext = pageContext;
        this.anchor = anchor;
    }

    public void setAnchorHeight(int anchorHeight) {
        this.anchorHeight = anchorHeight;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    /** Shows the tip unless the tip of this key was shown before. */
    public void showTip(String text, String key) {
        if (anchor == null || SharedPrefHelper.getInstance().getBoolean(key, false)) {
            return;
        }
        SharedPrefHelper.getInstance().putBoolean(key, true);
        TextView textView = new TextView(pageContext.getPageActivity());
        textView.setText(text);
        textView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        if (backgroundResId != 0) {
            textView.setBackgroundResource(backgroundResId);
        }
        popup = new PopupWindow(textView, -2, -2);
        popup.showAsDropDown(anchor, 0, yOffset - anchorHeight, Gravity.START);
    }

    public void destroy() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
