/*
 * Shows a person-center card for one live stream or its recording, bound from a PersonCenterItem.
 * bindPersonCenter picks the layout by live_status: a live stream gets a square cover pane with
 * its audience count, and anything else gets a 16:9 pane with play count, end time and duration.
 * It then sets the title with a status icon, loads the cover, which falls back to the user's
 * portrait, and shows the forum name when there is one. A click on the forum name opens that
 * forum's page; a click anywhere else on the card goes to the card click listener with the bound
 * item.
 */
package com.baidu.tieba.ala.personcenter.livecard;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.atomData.FrsActivityConfig;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.personcenter.data.PersonCenterItem;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.card.data.CardData;
import com.baidu.tieba.pluginAla.R;

public class LiveCardView extends BaseCard2<PersonCenterItem> {
    private RelativeLayout livePane;
    private LinearLayout infoPane;
    private FrameLayout titlePane;
    private TbImageView coverImage;
    private TextView createTimeView;
    private TextView durationView;
    private TextView titleView;
    private View dividerView;
    public TextView barNameView;
    public TextView commentNumView;
    public TextView commentLabel;
    private AlaLiveInfoData liveInfo;
    private AlaUserInfoData userInfo;
    /**
     * The last bound item, passed to the card click listener.
     */
    private PersonCenterItem personCenter;

    @Override
    public void bindCardData(CardData cardData) {
        bindPersonCenter((PersonCenterItem) cardData);
    }

    public LiveCardView(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        initViews(getView());
    }

    private void initViews(View view) {
        this.livePane = (RelativeLayout) view.findViewById(R.id.rlAlaLivePane);
        this.titlePane = (FrameLayout) view.findViewById(R.id.flAlaLiveTitlePane);
        this.coverImage = (TbImageView) view.findViewById(R.id.imgAlaLiveView);
        this.coverImage.setDefaultErrorResource(0);
        this.coverImage.setDefaultBgResource(2130841599);
        this.titleView = (TextView) view.findViewById(R.id.tvAlaLiveTitle);
        this.dividerView = view.findViewById(R.id.dividerBottom);
        this.createTimeView = (TextView) view.findViewById(R.id.tvRecordThreadCreateTime);
        this.durationView = (TextView) view.findViewById(R.id.tvRecordThreadDuration);
        this.infoPane = (LinearLayout) view.findViewById(R.id.tvRecordThreadInfoPane);
        this.barNameView = (TextView) view.findViewById(R.id.tvBarName);
        this.commentNumView = (TextView) view.findViewById(R.id.tvCommentNum);
        this.commentLabel = (TextView) view.findViewById(R.id.tvCommentLabel);
        // The whole card routes its clicks to onClick, which tells the forum name apart from the
        // rest.
        getView().setOnClickListener(this);
    }

    @Override
    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
    }

    @Override
    public int getLayout() {
        return R.layout.ala_person_center_live_view;
    }

    public void bindPersonCenter(PersonCenterItem personCenterItem) {
        // A null item, or one missing live info or user info, leaves the views as they were last
        // bound.
        if (personCenterItem != null) {
            this.personCenter = personCenterItem;
            this.liveInfo = personCenterItem.getLiveInfo();
            this.userInfo = personCenterItem.getPersonCenterData() == null ? null : personCenterItem.getPersonCenterData().getUserInfo();
            if (this.liveInfo != null && this.userInfo != null) {
                Drawable drawable = null;
                if (this.liveInfo.live_status == 1) {
                    ViewGroup.LayoutParams layoutParams = this.livePane.getLayoutParams();
                    // Live streams get a square pane whose height equals the screen width.
                    layoutParams.height = (int) (1.0f * ScreenUtil.getScreenWidth(this.mContext));
                    this.livePane.setLayoutParams(layoutParams);
                    this.commentNumView.setTextColor(this.mContext.getResources().getColor(2131559114));
                    this.commentNumView.setText(StringHelper.numberToShortText(this.liveInfo.audience_count));
                    this.commentLabel.setText(R.string.recommend_ala_live_comment_label);
                    drawable = this.mContext.getResources().getDrawable(R.drawable.icon_video_live);
                    // End time and duration apply only to recordings, so the info pane is hidden
                    // here.
                    this.infoPane.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = this.livePane.getLayoutParams();
                    // Recordings get a 16:9 pane: a 1080 px wide screen gives 1080 × 0.5625 =
                    // 607.5, truncated to 607 px.
                    layoutParams.height = (int) (0.5625f * ScreenUtil.getScreenWidth(this.mContext));
                    this.livePane.setLayoutParams(layoutParams);
                    this.commentNumView.setTextColor(this.mContext.getResources().getColor(2131558995));
                    this.commentNumView.setText(StringHelper.numberToShortText(this.liveInfo.play_count));
                    this.commentLabel.setText(R.string.recommend_ala_record_comment_label);
                    drawable = this.mContext.getResources().getDrawable(R.drawable.icon_live_video_replay);
                    this.createTimeView.setText(StringHelper.formatTime(this.liveInfo.end_time));
                    this.durationView.setText(StringUtils.translateSecondsToString((int) this.liveInfo.live_duration));
                    this.infoPane.setVisibility(View.VISIBLE);
                }
                // setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum
                // width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.titleView.setCompoundDrawables(drawable, null, null, null);
                showTitle(this.liveInfo);
                // When isNull reports no cover, the user's portrait is loaded instead.
                String coverUrl = StringUtils.isNull(this.liveInfo.cover) ? this.userInfo.portrait : this.liveInfo.cover;
                this.coverImage.startLoad(coverUrl, 10, false);
                if (!StringHelper.isEmpty(this.liveInfo.forum_name)) {
                    // The forum name is shortened through getFixedBarText with limit 7 before it
                    // is formatted into the label.
                    String fixedBarText = UtilHelper.getFixedBarText(this.liveInfo.forum_name, 7, true);
                    String string = this.mContext.getString(2131231353, new Object[]{fixedBarText});
                    this.barNameView.setText(string);
                    this.barNameView.setOnClickListener(this);
                    this.barNameView.setVisibility(View.VISIBLE);
                    // Returning here skips the GONE below, which runs only when there is no forum
                    // name.
                    return;
                }
                this.barNameView.setVisibility(View.GONE);
            }
        }
    }

    private void showTitle(AlaLiveInfoData alaLiveInfoData) {
        // A null display name becomes an empty string so the fallback title still formats.
        String nameShow = alaLiveInfoData.getNameShow() != null ? alaLiveInfoData.getNameShow() : "";
        String title = alaLiveInfoData.description;
        if (StringUtils.isNull(title)) {
            title = this.mContext.getResources().getString(R.string.recommend_ala_record_title, nameShow);
        }
        // Both the description and the fallback title pass through getFixedBarText with limit 15.
        this.titleView.setText(UtilHelper.getFixedBarText(title, 15, true));
    }

    @Override
    public void onClick(View view) {
        if (view == this.barNameView) {
            // Opens the forum page by sending a CustomMessage that carries the FRS config; this
            // needs a non-null forum name.
            if (this.liveInfo != null && this.liveInfo.forum_name != null) {
                MessageManager.getInstance().sendMessage(new CustomMessage(2003000, new FrsActivityConfig(this.mContext).createNormalCfg(this.liveInfo.forum_name, "dimension_door", true)));
            }
        } else if (getOnCardClickListener() != null) {
            // Any other click, including one on the card root, reports the last bound item.
            getOnCardClickListener().onCardClick(view, this.personCenter);
        }
    }
}
