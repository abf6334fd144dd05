/*
 * Fills a live-thread slot in the forum list that has no live to show, offering a start-live
 * button and, optionally, a "recommended live" strip. setData stores the thread and calls
 * refreshView. refreshView shows or hides the strip's label and side lines, resizes the bottom
 * container, and then applies the skin. The start button responds only after setStartLiveListener
 * has been called. Its clicks go to the card click listener and log a statistic with the current
 * account and the forum id.
 */
package com.baidu.tieba.ala.livecard.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.card.ForumAware;
import com.baidu.tieba.pluginAla.R;

@SuppressLint({"ResourceAsColor"})
public class LiveEmptyCard extends BaseCard2<ThreadData> implements ForumAware {
    private ThreadData threadData;
    private String mForumName;
    private RelativeLayout bottomContainer;
    private View leftLine;
    private TextView recommendLiveView;
    private View rightLine;
    private TextView startLiveButton;
    private TextView titleView;
    // Kept separately so refreshView can read the screen height and resources through the page
    // activity.
    private TbPageContext<?> mContext = null;
    private RelativeLayout emptyLayoutRoot = null;
    private View topDivider = null;
    // Forwards the click only when both a thread and a card click listener are set; the statistic
    // is logged only after forwarding, so without them a click does nothing.
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (LiveEmptyCard.this.threadData != null && LiveEmptyCard.this.getCardClickListener() != null) {
                LiveEmptyCard.this.getCardClickListener().onCardClick(view, LiveEmptyCard.this.threadData);
                String currentAccount = TbadkCoreApplication.getCurrentAccount();
                // currentAccount can be null when no account is logged in.
                TiebaStatic.log(new StatisticItem("c11844").addParam("uid", currentAccount).addNumberParam("fid", LiveEmptyCard.this.threadData.getFid()));
            }
        }
    };

    public LiveEmptyCard(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        this.mContext = tbPageContext;
        View view = getView();
        this.topDivider = view.findViewById(2131689494);
        this.leftLine = view.findViewById(R.id.recommend_left_line);
        this.rightLine = view.findViewById(R.id.recommend_right_line);
        this.emptyLayoutRoot = (RelativeLayout) view.findViewById(R.id.ala_live_empty_layout_root);
        this.titleView = (TextView) view.findViewById(R.id.ala_live_title);
        this.startLiveButton = (TextView) view.findViewById(R.id.start_live_btn);
        this.bottomContainer = (RelativeLayout) view.findViewById(R.id.ala_bottom_container);
        this.recommendLiveView = (TextView) view.findViewById(R.id.ala_recommend_live);
    }

    // Repaints only when the skin type has changed since the last call, and then records the new
    // type.
    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        if (this.mSkinType != skinType) {
            SkinManager.setBackgroundResource(this.startLiveButton, R.drawable.ala_live_card_start_live_selector);
            SkinManager.setViewTextColor(this.startLiveButton, 2131558967);
            SkinManager.setBackgroundColor(this.emptyLayoutRoot, 2131558931);
            SkinManager.setBackgroundColor(this.topDivider, 2131558928);
            SkinManager.setBackgroundColor(this.leftLine, 2131558928);
            SkinManager.setBackgroundColor(this.rightLine, 2131558928);
            SkinManager.setViewTextColor(this.titleView, 2131558997);
            SkinManager.setViewTextColor(this.recommendLiveView, 2131558995);
            SkinManager.setBackgroundColor(this.bottomContainer, 2131558931);
            this.mSkinType = skinType;
        }
    }

    public int getLayout() {
        return R.layout.frs_ala_video_empty_layout;
    }

    @Override
    public void setData(ThreadData threadData) {
        // The thread must be non-null, because refreshView reads hasRecommendLive without a null
        // check.
        this.threadData = threadData;
        refreshView();
    }

    public void setSkinType(int skinType) {
    }

    public void setForumName(String forumName) {
        this.mForumName = forumName;
    }

    @Override
    public void onClick(View view) {
    }

    private void refreshView() {
        // With no recommended live, the label and lines are hidden and the bottom container takes
        // a quarter of the screen height; for example, a 1920 px screen gives 480 px.
        if (!this.threadData.hasRecommendLive) {
            this.recommendLiveView.setVisibility(View.GONE);
            this.leftLine.setVisibility(View.GONE);
            this.rightLine.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = this.bottomContainer.getLayoutParams();
            layoutParams.height = DeviceUtils.getScreenHeight(this.mContext.getPageActivity()) / 4;
            this.bottomContainer.setLayoutParams(layoutParams);
        } else {
            this.recommendLiveView.setVisibility(View.VISIBLE);
            this.leftLine.setVisibility(View.VISIBLE);
            this.rightLine.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = this.bottomContainer.getLayoutParams();
            // With a recommended live, the height comes from a fixed dimension resource instead of
            // from the screen size.
            layoutParams.height = this.mContext.getPageActivity().getResources().getDimensionPixelSize(2131296378);
            this.bottomContainer.setLayoutParams(layoutParams);
        }
        // Reapplies the current skin after the layout change; the repaint is skipped if the skin
        // type is unchanged.
        onChangeSkinType(this.mContext, TbadkCoreApplication.getInst().getSkinType());
    }

    // Until this method is called, the start button has no click listener from this card.
    public void setStartLiveListener(BdUniqueId bdUniqueId) {
        this.startLiveButton.setOnClickListener(this.clickListener);
    }
}
