/*
 * Renders one recorded-video tile in the square list and reports taps to a listener. initView
 * looks up the child views and sizes the cover to half the screen width at a 16:9 ratio;
 * bindRecord then fills both the classic and the new-style layouts from a SquareGameItem's thread,
 * optionally resizing the cover to the thumbnail's aspect ratio when new style is on. showUserInfo
 * and showNewUserInfo choose which layout is visible, and onClick passes the bound item to an
 * OnRecordClickListener and marks the click in SquareStatHelper.
 */
package com.baidu.tieba.ala.alasquare.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.view.ClickableHeaderImageView;
import com.baidu.tbadk.util.TextLengthUtils;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.alasquare.data.SquareGameItem;
import com.baidu.tieba.ala.alasquare.helper.SquareStatHelper;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.pluginAla.R;

public class SquareRecordCard extends BaseCard2<SquareGameItem> {
    private LinearLayout bottomPanel;
    private TbImageView coverImage;
    /**
     * Default cover height, 9/16 of mViewWidth, used whenever the new-style resize has no
     * thumbnail width to work from.
     */
    private int coverHeight;
    private RelativeLayout coverPanel;
    private TextView createTimeText;
    private boolean isNewStyle;
    private TextView liveCountText;
    private ImageView liveCountLabel;
    /**
     * Skin type last applied by onChangeSkinType; initialized to 3 in the constructor, so a first
     * call with 3 leaves colors unset.
     */
    public int mSkinType;
    private int mViewWidth;
    private ClickableHeaderImageView newUserCover;
    private TextView newUserName;
    private RelativeLayout newUserInfoPanel;
    private OnRecordClickListener recordClickListener;
    private SquareGameItem recordData;
    private TextView tipText;
    private LinearLayout tipPanel;
    private TextView titleText;
    private TextView tvUserName;
    private RelativeLayout userInfoPanel;
    private ClickableHeaderImageView userCover;
    private TextView newCountText;
    private TextView newTitleText;
    private View titlePanel;

    @Override // com.baidu.tieba.card.BaseCard
    public void bindData(SquareGameItem cardData) {
        bindRecord(cardData);
    }

    /**
     * Width and height are zeroed here and then computed inside initView, which overwrites both.
     */
    public SquareRecordCard(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        this.mSkinType = 3;
        this.mViewWidth = 0;
        this.coverHeight = 0;
        initView();
    }

    /**
     * Runs once from the constructor after the layout is inflated; the cover size computed here
     * stays in effect unless bindRecord resizes it in new style.
     */
    private void initView() {
        this.coverImage = (TbImageView) getView().findViewById(R.id.imgSquareView);
        this.tipText = (TextView) getView().findViewById(R.id.tvSquareTip);
        this.tipPanel = (LinearLayout) getView().findViewById(R.id.llLiveTipPanel);
        this.liveCountLabel = (ImageView) getView().findViewById(R.id.imgLiveCountLabel);
        this.liveCountText = (TextView) getView().findViewById(R.id.tvLiveCount);
        this.bottomPanel = (LinearLayout) getView().findViewById(R.id.llLiveBottomPanel);
        this.coverPanel = (RelativeLayout) getView().findViewById(R.id.rlSquareLivePanel);
        this.userCover = (ClickableHeaderImageView) getView().findViewById(R.id.imgUserCover);
        this.tvUserName = (TextView) getView().findViewById(R.id.tvUserName);
        this.createTimeText = (TextView) getView().findViewById(R.id.tvCreateTime);
        this.userInfoPanel = (RelativeLayout) getView().findViewById(R.id.rlSquareUserInfo);
        this.titleText = (TextView) getView().findViewById(R.id.tvSquareTitle);
        this.titlePanel = getView().findViewById(R.id.llSquareTitlePanel);
        this.newUserInfoPanel = (RelativeLayout) getView().findViewById(R.id.rlSquareNewUserInfo);
        this.newUserCover = (ClickableHeaderImageView) getView().findViewById(R.id.imgNewUserCover);
        this.newUserName = (TextView) getView().findViewById(R.id.tvNewUserName);
        this.newCountText = (TextView) getView().findViewById(R.id.tvNewCount);
        this.newTitleText = (TextView) getView().findViewById(R.id.tvSquareNewTitle);
        this.newUserCover.setIsRound(true);
        this.newCountText.setCompoundDrawablesWithIntrinsicBounds(this.mContext.getResources().getDrawable(2130839966), null, null, null);
        this.coverImage.setDefaultErrorResource(0);
        // Each card takes its placeholder background from SquareListAdapters.nextBgResource() at
        // construction time.
        this.coverImage.setDefaultBgResource(SquareListAdapters.nextBgResource());
        this.userCover.setIsRound(true);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.coverPanel.getLayoutParams();
        // Half the screen width with a 16:9 cover, e.g. a 1080 px screen gives 540 px wide and 540
        // * 9 / 16 = 303 px high after integer division.
        this.mViewWidth = DeviceUtils.getScreenWidth(this.mContext) / 2;
        this.coverHeight = (this.mViewWidth * 9) / 16;
        layoutParams.width = this.mViewWidth;
        layoutParams.height = this.coverHeight;
        this.coverPanel.setLayoutParams(layoutParams);
        // Titles may wrap to two lines here, unlike the single-line title in the live card.
        this.titleText.setMaxLines(2);
        this.liveCountLabel.setImageResource(R.drawable.icon_video_recommend_like);
        getView().setOnClickListener(this);
    }

    public void setNewStyle(boolean isNewStyle) {
        this.isNewStyle = isNewStyle;
    }

    /**
     * Only toggles the classic user row; unlike the live card's version it does not touch the
     * title, bottom or new-style panels.
     */
    public void showUserInfo(boolean show) {
        RelativeLayout relativeLayout = this.userInfoPanel;
        int visibility = View.GONE;
        if (show) {
            visibility = View.VISIBLE;
        }
        relativeLayout.setVisibility(visibility);
    }

    /**
     * true shows the new-style user panel and title and hides the classic user row, title and
     * bottom panel; false only hides the new-style views.
     */
    public void showNewUserInfo(boolean show) {
        RelativeLayout relativeLayout = this.newUserInfoPanel;
        int titleVisibility = View.GONE;
        int userInfoVisibility = View.GONE;
        if (show) {
            userInfoVisibility = View.VISIBLE;
        }
        relativeLayout.setVisibility(userInfoVisibility);
        TextView textView = this.newTitleText;
        if (show) {
            titleVisibility = View.VISIBLE;
        }
        textView.setVisibility(titleVisibility);
        if (show) {
            this.userInfoPanel.setVisibility(View.GONE);
            this.titlePanel.setVisibility(View.GONE);
            this.bottomPanel.setVisibility(View.GONE);
        }
    }

    @Override // com.baidu.tieba.card.BaseCard
    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        // Only the classic views are recolored here; the new-style name, count and title views are
        // not touched by this method.
        if (this.mSkinType != skinType) {
            SkinManager.setBackgroundResource(this.coverPanel, 2130837601);
            SkinManager.setViewTextColor(this.tipText, 2131559011);
            SkinManager.setViewTextColor(this.liveCountText, 2131559011);
            SkinManager.setViewTextColor(this.tvUserName, 2131558995);
            SkinManager.setViewTextColor(this.createTimeText, 2131558995);
            SkinManager.setViewTextColor(this.titleText, 2131558986);
            this.mSkinType = skinType;
        }
    }

    @Override // com.baidu.tieba.card.BaseCard
    public int getLayout() {
        return R.layout.square_record_layout;
    }

    /**
     * A null item or a null thread makes the call a no-op: the card stays visible and keeps the
     * previous item's content and recordData.
     */
    public void bindRecord(SquareGameItem squareGameItem) {
        if (squareGameItem != null && squareGameItem.threadData != null) {
            this.recordData = squareGameItem;
            this.tipPanel.setVisibility(View.VISIBLE);
            this.liveCountLabel.setVisibility(View.VISIBLE);
            // setNewStyle must be called before binding, since the flag is only read here.
            if (this.isNewStyle) {
                // Scale the cover height to the thumbnail's aspect ratio when its width is known
                int height = this.coverHeight;
                // A zero or negative thumbnail width keeps coverHeight, which also keeps the
                // division below from dividing by zero.
                if (squareGameItem.threadData.getVideoInfo().thumbnail_width.intValue() > 0) {
                    // For example, a 720 x 1280 thumbnail on a 540 px wide card gives 1280 * 540 /
                    // 720 = 960 px of height.
                    height = (squareGameItem.threadData.getVideoInfo().thumbnail_height.intValue() * this.mViewWidth) / squareGameItem.threadData.getVideoInfo().thumbnail_width.intValue();
                }
                ViewGroup.LayoutParams layoutParams = this.coverPanel.getLayoutParams();
                layoutParams.width = this.mViewWidth;
                layoutParams.height = height;
                this.coverPanel.setLayoutParams(layoutParams);
            }
            this.tipText.setCompoundDrawablesWithIntrinsicBounds(2130840986, 0, 0, 0);
            this.tipText.setText(this.mContext.getResources().getString(R.string.square_record_tip));
            this.coverImage.startLoad(squareGameItem.threadData.getVideoInfo().thumbnail_url, 10, false);
            // The like count, formatted once, fills both the classic counter and the new-style
            // counter.
            String countText = StringHelper.formatCount(squareGameItem.threadData.getLikeCount());
            this.liveCountText.setText(countText);
            this.userCover.setVisibility(View.VISIBLE);
            this.userCover.setData(squareGameItem.threadData);
            this.tvUserName.setVisibility(View.VISIBLE);
            // An absent author or an empty display name leaves both name views with their earlier
            // text; longer names are cut to 10 units measured by TextLengthUtils, with "..."
            // appended.
            if (squareGameItem.threadData.getAuthor() != null && !StringUtils.isNull(squareGameItem.threadData.getAuthor().getName_show())) {
                String name_show = squareGameItem.threadData.getAuthor().getName_show();
                if (TextLengthUtils.getTextLength(name_show) > 10) {
                    name_show = TextLengthUtils.cutString(name_show, 10) + "...";
                }
                this.tvUserName.setText(name_show);
                this.newUserName.setText(name_show);
            }
            this.createTimeText.setText(StringHelper.formatTime(squareGameItem.threadData.getCreateTime()));
            this.titleText.setText(squareGameItem.threadData.getTitle());
            this.newUserCover.setData(squareGameItem.threadData, false);
            this.newCountText.setText(countText);
            this.newTitleText.setText(squareGameItem.threadData.getTitle());
            // Applied after filling the views so they take the current skin; skipped when the skin
            // equals the cached mSkinType.
            onChangeSkinType(this.mTbPageContext, TbadkCoreApplication.getInst().getSkinType());
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // There is no network check here; the listener, if any, receives recordData, which is null
        // until a successful bind, and the click is marked in every case.
        if (view == getView()) {
            if (this.recordClickListener != null) {
                this.recordClickListener.onRecordClick(this.recordData);
            }
            SquareStatHelper.getInstance().markClicked(true);
        }
    }

    public void setRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.recordClickListener = onRecordClickListener;
    }

    /**
     * Receives the bound SquareGameItem when the tile is tapped, letting the host decide how to
     * play the recording.
     */
    public interface OnRecordClickListener {
        void onRecordClick(SquareGameItem squareGameItem);
    }
}
