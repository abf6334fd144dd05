/*
 * Wraps an inflated audience-count badge rather than being a view itself. Construction inflates
 * and styles the badge, and addToGroup attaches it to a RelativeLayout beside a base view and sets
 * the first count. setCount, updateCountText and setVisible then update it through the stored view
 * and text references.
 */
package com.baidu.tieba.ala.liveroom.audience;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tieba.R;

public class AudienceCountView {
    private TextView countText;
    private long count = 0;
    private boolean isHost = false;
    private View mView = null;
    private boolean isVisibleEnabled = true;
    private Context mContext;

    public AudienceCountView(Context context, boolean isHost) {
        this.mContext = context;
        this.isHost = isHost;
        initView();
    }

    private void initView() {
        this.mView = View.inflate(this.mContext, R.layout.ala_liveroom_audience_count_layout, null);
        this.mView.setBackgroundResource(R.drawable.round_host_header_bg);
        this.mView.setMinimumWidth(this.mContext.getResources().getDimensionPixelSize(R.dimen.ds90));
        this.mView.setId(R.id.ala_liveroom_audience_count_layout);
        this.countText = (TextView) this.mView.findViewById(R.id.ala_live_room_audience_count);
    }

    /**
     * Detaches the badge from any current parent first, since a view that has a parent cannot be
     * added again. The params are wrap-content wide and ds60 tall, right-aligned in the parent and
     * bottom-aligned with baseViewId. These rules take effect when viewGroup is a RelativeLayout.
     */
    public void addToGroup(ViewGroup viewGroup, int baseViewId, long cnt) {
        if (this.mView.getParent() != null) {
            ((ViewGroup) this.mView.getParent()).removeView(this.mView);
        }
        setCount(cnt);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, this.mContext.getResources().getDimensionPixelSize(R.dimen.ds60));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, baseViewId);
        lp.rightMargin = DeviceUtils.getDimens(this.mContext, R.dimen.tbds26);
        this.mView.setTag(R.id.ala_bezel_loss, true);
        viewGroup.addView(this.mView, lp);
    }

    /**
     * When isVisibleEnabled is false, the requested visibility is ignored and the badge is hidden
     * with GONE.
     */
    public void setVisible(int visibility) {
        if (this.isVisibleEnabled) {
            this.mView.setVisibility(visibility);
        } else {
            this.mView.setVisibility(View.GONE);
        }
    }

    public void setCount(long cnt) {
        // Counts below 1 are raised to 1, so 0 and -3 both display as 1, and the stored count
        // keeps the raised value.
        if (cnt < 1) {
            cnt = 1;
        }
        this.count = cnt;
        this.countText.setText(String.format(this.mContext.getString(R.string.ala_live_audience_count), AlaStringHelper.numFormatOverWanNaForAudienceNum(cnt)));
    }

    public TextView getTextView() {
        return this.countText;
    }

    /**
     * Reformats the stored count through setCount, which reapplies the format string and the
     * number formatting.
     */
    public void updateCountText() {
        setCount(this.count);
    }

    public long getCount() {
        return this.count;
    }
}
