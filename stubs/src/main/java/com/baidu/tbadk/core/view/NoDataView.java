// Stands in for the host app's empty-list view: an image and a text laid in the page.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;

public class NoDataView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public NoDataView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        textView = new TextView(context);
        addView(imageView);
        addView(textView);
    }

    public void setTextOption(NoDataViewFactory.TextOption option) {
        if (option != null && option.textResId != 0) {
            textView.setText(option.textResId);
        }
    }

    public TextView getSuTextView() {
        return textView;
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }
}
