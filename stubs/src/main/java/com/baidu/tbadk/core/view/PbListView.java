// Stands in for the host app's next-page footer of its lists: a text that tells whether more is loading or the end
// is reached.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListFooter;

public class PbListView extends ListFooter {
    private final Context context;
    private LinearLayout view;
    private TextView textView;
    private ProgressBar progressBar;

    public PbListView(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return build();
    }

    /** Makes the footer's own view once; the setters call this and not the overridable createView. */
    private LinearLayout build() {
        if (view == null) {
            view = new LinearLayout(context);
            view.setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context);
            progressBar.setVisibility(View.GONE);
            textView = new TextView(context);
            view.addView(progressBar);
            view.addView(textView);
        }
        return view;
    }

    @Override
    public View getView() {
        return createView();
    }

    @Override
    public void onClick() {
    }

    /** Makes the footer with its default text and state. */
    public void initDefaults() {
        build();
    }

    public CharSequence getText() {
        build();
        return textView.getText();
    }

    public void setText(String text) {
        build();
        textView.setText(text);
    }

    public void setTextColor(int color) {
        build();
        textView.setTextColor(color);
    }

    /** Shows the spinner: the next page is loading. */
    public void startLoadData() {
        build();
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        startLoadData();
    }

    public void showLoadingView() {
        startLoadData();
    }

    /** Hides the spinner: the text alone tells what is next. */
    public void endLoadData() {
        build();
        progressBar.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        build();
        textView.setText(null);
    }

    /** More pages follow: the spinner and its text. */
    public void showLoadMore() {
        startLoadData();
        setText("Loading more");
    }

    /** The end is reached. */
    public void showNoMore() {
        endLoadData();
        setText("No more");
    }

    public void showEnd() {
        endLoadData();
    }

    public void hideEnd() {
        build();
        textView.setText(null);
    }

    public void resetState() {
        endLoadData();
    }

    public void setHeight(int height) {
        build();
        view.setMinimumHeight(height);
    }

    /** The footer's own height (0 folds it away). */
    public void setFooterHeight(int height) {
        View footer = build();
        ViewGroup.LayoutParams params = footer.getLayoutParams();
        if (params == null) {
            footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            footer.requestLayout();
        }
    }

    public void resetFooterHeight() {
        setFooterHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setNextPageHeight(int height) {
        setHeight(height);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        build();
        view.setOnClickListener(listener);
    }

    public void setBackgroundColorRes(int colorResId) {
        build();
        view.setBackgroundResource(colorResId);
    }

    public void setBackgroundRes(int resId) {
        setBackgroundColorRes(resId);
    }

    public void setContainerBackgroundColorResId(int colorResId) {
        setBackgroundColorRes(colorResId);
    }

    public void setSkinType(int skinType) {
    }

    public void changeSkin(int skinType) {
    }

    public void onChangeSkinType(int skinType) {
    }
}
