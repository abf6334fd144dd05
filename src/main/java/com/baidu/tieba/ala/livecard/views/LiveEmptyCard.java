/*
 * Shows a card with a title, a start-live button, and a recommend label flanked by two lines that
 * appears only when the thread reports a recommended live. Setting thread data stores the thread,
 * resizes and toggles the bottom area, then reapplies the skin. The start-live button forwards
 * taps to the card's click listener with the thread and logs a stat. It does so only after
 * bindStartLiveClick has attached the listener.
 */
package com.baidu.tieba.ala.livecard.views;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.ThreadInfo;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatData;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.card.CardBaseView;
import com.baidu.tieba.card.SkinTypeAware;
import com.baidu.tieba.card.data.CardData;

@SuppressLint("ResourceAsColor")
public class LiveEmptyCard extends CardBaseView<ThreadInfo> implements SkinTypeAware {
    /**
     * Built in the constructor; it does nothing until a thread is set and a card click listener
     * exists.
     */
    private final View.OnClickListener clickListener;
    private RelativeLayout emptyLayoutRoot;
    private String mForumName;
    /**
     * Kept for the screen height and dimension lookups in refreshView.
     */
    private TbPageContext<?> mContext;
    private ThreadInfo threadData;
    private View dividerView;
    private View leftLineView;
    private View rightLineView;
    private TextView titleView;
    private TextView startLiveButton;
    private TextView recommendLiveView;
    private RelativeLayout bottomContainer;

    /**
     * cardData must be a ThreadInfo or the cast throws.
     */
    public void onBindDataToView(CardData cardData) {
        setThreadData((ThreadInfo) cardData);
    }

    public LiveEmptyCard(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards to the outer listener first, then logs a stat with the current account
                // and the thread's forum id.
                if (LiveEmptyCard.this.threadData != null && LiveEmptyCard.this.getCardClickListener() != null) {
                    LiveEmptyCard.this.getCardClickListener().onCardClick(view, LiveEmptyCard.this.threadData);
                    String currentAccount = TbadkCoreApplication.getCurrentAccount();
                    TiebaStatic.log(new StatData("c11844").addParam("uid", currentAccount).addNumberParam("fid", LiveEmptyCard.this.threadData.getFid()));
                }
            }
        };
        this.mContext = tbPageContext;
        View view = getView();
        this.dividerView = view.findViewById(R.id.divider);
        this.leftLineView = view.findViewById(R.id.recommend_left_line);
        this.rightLineView = view.findViewById(R.id.recommend_right_line);
        this.emptyLayoutRoot = (RelativeLayout) view.findViewById(R.id.ala_live_empty_layout_root);
        this.titleView = (TextView) view.findViewById(R.id.ala_live_title);
        this.startLiveButton = (TextView) view.findViewById(R.id.start_live_btn);
        this.bottomContainer = (RelativeLayout) view.findViewById(R.id.ala_bottom_container);
        this.recommendLiveView = (TextView) view.findViewById(R.id.ala_recommend_live);
    }

    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        // Resources are reapplied only when the skin type changes, and the new type is then
        // recorded.
        if (this.mSkinType != skinType) {
            SkinManager.setBackgroundResource(this.startLiveButton, R.drawable.ala_live_card_start_live_selector);
            SkinManager.setViewTextColor(this.startLiveButton, R.color.cp_cont_i);
            SkinManager.setBackgroundColor(this.emptyLayoutRoot, R.color.cp_bg_line_d);
            SkinManager.setBackgroundColor(this.dividerView, R.color.cp_bg_line_c);
            SkinManager.setBackgroundColor(this.leftLineView, R.color.cp_bg_line_c);
            SkinManager.setBackgroundColor(this.rightLineView, R.color.cp_bg_line_c);
            SkinManager.setViewTextColor(this.titleView, R.color.cp_cont_d);
            SkinManager.setViewTextColor(this.recommendLiveView, R.color.cp_cont_c);
            SkinManager.setBackgroundColor(this.bottomContainer, R.color.cp_bg_line_d);
            this.mSkinType = skinType;
        }
    }

    public int getLayout() {
        return R.layout.frs_ala_video_empty_layout;
    }

    public void setThreadData(ThreadInfo threadInfo) {
        // threadInfo must not be null, since refreshView reads its hasRecommendLive flag.
        this.threadData = threadInfo;
        refreshView();
    }

    public void setForumName(String forumName) {
        this.mForumName = forumName;
    }

    /**
     * Does nothing for this card.
     */
    public void onIndexSelected(int index) {
    }

    /**
     * Card-level clicks do nothing; only the start-live button reacts, through clickListener.
     */
    @Override
    public void onClick(View view) {
    }

    private void refreshView() {
        // Without a recommendation, the bottom container takes a quarter of the screen height: a
        // 1920 px screen gives 480 px.
        if (!this.threadData.hasRecommendLive) {
            this.recommendLiveView.setVisibility(View.GONE);
            this.leftLineView.setVisibility(View.GONE);
            this.rightLineView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = this.bottomContainer.getLayoutParams();
            layoutParams.height = DeviceUtils.getScreenHeight(this.mContext.getPageActivity()) / 4;
            this.bottomContainer.setLayoutParams(layoutParams);
        } else {
            this.recommendLiveView.setVisibility(View.VISIBLE);
            this.leftLineView.setVisibility(View.VISIBLE);
            this.rightLineView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = this.bottomContainer.getLayoutParams();
            layoutParams.height = this.mContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds30);
            this.bottomContainer.setLayoutParams(layoutParams);
        }
        // Reapplies the skin with the app's current skin type after the layout change.
        onChangeSkinType(this.mContext, TbadkCoreApplication.getInst().getSkinType());
    }

    /**
     * Attaches the start-live click listener; until this is called, the button has no listener
     * from this card.
     */
    public void bindStartLiveClick(BdUniqueId bdUniqueId) {
        this.startLiveButton.setOnClickListener(this.clickListener);
    }
}
