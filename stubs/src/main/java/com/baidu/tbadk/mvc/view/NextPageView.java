// Stands in for the host app's next-page footer (mvc): a loading text below the rows.
package com.baidu.tbadk.mvc.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListFooter;
import com.baidu.tbadk.TbPageContext;

public class NextPageView extends ListFooter {
    private final TextView textView;

    public NextPageView(Context context) {
        textView = new TextView(context);
    }

    @Override
    public View createView() {
        return textView;
    }

    @Override
    public void onClick() {
    }

    public void resetState() {
        textView.setText(null);
        textView.setVisibility(View.VISIBLE);
    }

    public void setLoadingText(int textId) {
        textView.setText(textId);
        textView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        textView.setVisibility(View.GONE);
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }
}
