/*
 * Builds and drives the "load more" footer at the end of a list. createView inflates the layout,
 * keeps its text, progress bar and more view, and applies the current skin. It must run before
 * hide, show, showLoading or showTip, which all use those fields. show and hide switch the more
 * view and add or remove the vertical padding, showLoading and showTip switch between a spinner
 * and a plain message, and onClick forwards list footer clicks to one stored listener.
 */
package com.baidu.tieba.ala.person.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListFooter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.tbadkCore.LoadMoreView;

public class LoadMoreFooter extends ListFooter implements LoadMoreView {
    private View footerView = null;
    private View moreView;
    private TbPageContext<?> mContext = null;
    private TextView mTextView = null;
    private ProgressBar mProgressBar = null;
    private View.OnClickListener mOnClickListener = null;
    private int padding;

    public LoadMoreFooter(TbPageContext<?> context) {
        this.mContext = context;
        // Read once from a dimension resource and used as both top and bottom padding whenever the
        // footer is shown.
        this.padding = this.mContext.getResources().getDimensionPixelSize(2131296311);
    }

    public View createView() {
        this.footerView = LayoutInflater.from(this.mContext.getPageActivity()).inflate(R.layout.ala_person_loadmore_layout, null);
        this.footerView.setPadding(0, this.padding, 0, this.padding);
        this.mTextView = (TextView) this.footerView.findViewById(R.id.th_more_text);
        this.moreView = this.footerView.findViewById(R.id.th_more_view);
        // The footer starts collapsed until show or showLoading makes the more view visible.
        this.moreView.setVisibility(View.GONE);
        this.mProgressBar = (ProgressBar) this.footerView.findViewById(R.id.progress);
        onChangeSkinType(this.mContext, TbadkCoreApplication.getInst().getSkinType());
        this.moreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return this.footerView;
    }

    /**
     * Both arguments are ignored: the page context from the constructor applies its layout mode to
     * the more view. It always returns true.
     */
    public boolean onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        this.mContext.getLayoutMode().onModeChanged(this.moreView);
        return true;
    }

    public void hide() {
        this.moreView.setVisibility(View.GONE);
        // Zeroing the padding as well as hiding the content lets the footer take no height.
        this.footerView.setPadding(0, 0, 0, 0);
    }

    public void show() {
        this.moreView.setVisibility(View.VISIBLE);
        this.footerView.setPadding(0, this.padding, 0, this.padding);
    }

    public void showLoading(int loadingTip) {
        this.mProgressBar.setVisibility(View.VISIBLE);
        // loadingTip and tip are string resource ids passed to TextView.setText(int).
        this.mTextView.setText(loadingTip);
        this.moreView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the spinner and leaves the more view as it is, so the message is seen only if
     * show or showLoading ran before.
     */
    public void showTip(int tip) {
        this.mProgressBar.setVisibility(View.GONE);
        this.mTextView.setText(tip);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public void onClick() {
        if (this.mOnClickListener != null) {
            // The listener receives the footer root view rather than a clicked child view.
            this.mOnClickListener.onClick(this.footerView);
        }
    }
}
