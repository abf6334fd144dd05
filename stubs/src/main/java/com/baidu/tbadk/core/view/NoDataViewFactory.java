// Stands in for the host app's factory of empty-list views.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NoDataViewFactory {
    public enum ImgType { NONE, WEBVIEW }

    public static class ImgOption {
        public ImgType type;
        public int topMargin;

        public static ImgOption create(ImgType type, int topMargin) {
            ImgOption option = new ImgOption();
            option.type = type;
            option.topMargin = topMargin;
            return option;
        }
    }

    public static class TextOption {
        public int textResId;

        public static TextOption create(int textResId) {
            TextOption option = new TextOption();
            option.textResId = textResId;
            return option;
        }
    }

    public static class ButtonOption {
    }

    /** Makes the view and adds it to the parent when the parent is a group (else to the parent's parent). */
    public static NoDataView createNoDataView(Context context, View parent, ImgOption imgOption, TextOption textOption, ButtonOption buttonOption) {
        NoDataView view = new NoDataView(context);
        view.setTextOption(textOption);
        ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : (ViewGroup) parent.getParent();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-1, -2);
        view.setLayoutParams(params);
        if (group != null) {
            group.addView(view, params);
        }
        return view;
    }
}
