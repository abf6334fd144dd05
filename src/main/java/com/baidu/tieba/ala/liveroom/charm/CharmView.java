/*
 * Inflates the charm label and writes the formatted count into it, keeping the highest count seen.
 * The label starts at 0. updateCharmCount rewrites the text only for a strictly larger count, and
 * resetCharmCount sets the stored value to 0 without touching the text, so the next positive
 * update redraws it.
 */
package com.baidu.tieba.ala.liveroom.charm;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.NumberFormatUtil;
import com.baidu.tieba.pluginAla.R;

public class CharmView {
    private TextView charmNameText;
    private View mView;
    private TbPageContext mContext = null;
    private long charmCount = 0;

    public CharmView(TbPageContext tbPageContext, View.OnClickListener onClickListener) {
        this.mContext = tbPageContext;
        setupView(this.mContext, onClickListener);
    }

    private void setupView(TbPageContext tbPageContext, View.OnClickListener onClickListener) {
        // Inflated without a parent, so the layout params given when the caller adds it decide its
        // size.
        this.mView = LayoutInflater.from(tbPageContext.getPageActivity()).inflate(R.layout.ala_charm_view_layout, null);
        this.mView.setBackgroundResource(R.drawable.ala_live_gradient_bg_charm);
        this.charmNameText = (TextView) this.mView.findViewById(R.id.ala_charm_name_txt);
        this.charmNameText.setText(String.format(this.mContext.getString(R.string.ala_charm_name), NumberFormatUtil.formatNumber((int) this.charmCount)));
        // The listener is set on the whole label, which is why CharmController compares the tapped
        // view with getView().
        this.mView.setOnClickListener(onClickListener);
    }

    public void updateCharmCount(long charmCount) {
        // The displayed count only ever grows
        if (charmCount > this.charmCount) {
            this.charmCount = charmCount;
            this.charmNameText.setText(String.format(this.mContext.getString(R.string.ala_charm_name), NumberFormatUtil.formatNumber((int) this.charmCount)));
        }
    }

    public void resetCharmCount() {
        this.charmCount = 0L;
    }

    public View getView() {
        return this.mView;
    }
}
