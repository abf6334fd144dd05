/*
 * Footer for person lists that shows a loading spinner or a message. inflateView builds the view
 * and must run before hide, show, showLoading, showMessage or onSkinChanged, because all of them
 * use the views it looks up. show and hide toggle the inner more view and the ds16 vertical
 * padding together. onClick forwards to the listener set through setOnClickListener and passes the
 * footer view.
 */
package com.baidu.tieba.ala.person.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListFooterView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.AppResIds;
import com.baidu.tieba.tbadkCore.LoadMoreFooter;

/**
 * 列表加载更多view
 */
public class LoadMoreView extends ListFooterView implements LoadMoreFooter {

    private TbPageContext<?> mContext = null;
    private TextView mTextView = null;
    private ProgressBar mProgressBar = null;
    private View.OnClickListener mOnClickListener = null;

    private View footerView = null;
    private View moreView;
    /**
     * ds16 in pixels, applied above and below the footer while it is shown.
     */
    private int padding;


    public LoadMoreView(TbPageContext<?> pageContext) {
        mContext = pageContext;
        padding = mContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds16);
    }

    public View inflateView() {
        footerView = LayoutInflater.from(mContext.getPageActivity()).inflate(AppResIds.layout.ala_person_loadmore_layout, null);
        footerView.setPadding(0, padding, 0, padding);
        mTextView = (TextView) footerView.findViewById(AppResIds.id.th_more_text);
        moreView = footerView.findViewById(AppResIds.id.th_more_view);
        // Starts hidden; show or showLoading reveals it.
        moreView.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) footerView.findViewById(AppResIds.id.progress);

        onSkinChanged(mContext, TbadkCoreApplication.getInst().getSkinType());
        moreView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return footerView;
    }

    /**
     * Ignores both arguments and reapplies the page context's layout mode to the more view.
     */
    public boolean onSkinChanged(TbPageContext<?> context, int skinType) {
        mContext.getLayoutMode().onModeChanged(moreView);
        return true;
    }

    public void hide() {
        moreView.setVisibility(View.GONE);
        // Clearing the padding together with hiding moreView also removes the ds16 top and bottom
        // gap.
        footerView.setPadding(0, 0, 0, 0);
    }

    public void show() {
        moreView.setVisibility(View.VISIBLE);
        footerView.setPadding(0, padding, 0, padding);
    }

    public void showLoading(int msgId) {
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(msgId);
        moreView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the spinner but leaves moreView's visibility as it is, so the text is seen only after
     * show or showLoading has made moreView visible.
     */
    public void showMessage(int msgId) {
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText(msgId);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(footerView);
        }
    }

}
