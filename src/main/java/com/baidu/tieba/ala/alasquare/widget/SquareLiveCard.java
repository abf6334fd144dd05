/*
 * Renders one live-broadcast tile in the square list and opens the live room when the tile is
 * tapped. The constructors size a square cover from the screen width, then initView looks up every
 * child view once and registers the card as its own click handler. bindLive copies a
 * SquareLiveData's thread into both a classic layout (cover, tip, user row, time, title) and a
 * new-style layout (round avatar, name, count, title), and finally applies skin colors.
 * showUserInfo and showNewUserInfo switch between the two layouts, and onClick hands the stored
 * thread to enterLiveRoom, which builds the room config and dispatches it through MessageManager.
 */
package com.baidu.tieba.ala.alasquare.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.view.ClickableHeaderImageView;
import com.baidu.tbadk.util.TextLengthUtils;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.alasquare.data.SquareLiveData;
import com.baidu.tieba.ala.alasquare.helper.SquareStatHelper;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.pluginAla.R;

public class SquareLiveCard extends BaseCard2<SquareLiveData> {
    /**
     * Thread taken from the last bind with non-null threadData; onClick passes it to
     * enterLiveRoom, so before any such bind a tap sends null and enterLiveRoom does nothing.
     */
    private ThreadData liveInfo;
    private SquareLiveData liveItem;
    private TbImageView coverImage;
    private boolean isNewStyle;
    private TextView liveCountText;
    private OnItemClickListener listener;
    private RelativeLayout mCoverPanel;
    /**
     * Skin type last applied by onChangeSkinType, starting at 3; colors are only re-applied when
     * the requested skin differs from this cached value, so a first call with 3 sets nothing.
     */
    public int mSkinType = 3;
    private TextView mTitleText;
    private ClickableHeaderImageView mUserCover;
    private TextView tvUserName;
    /**
     * Cover side length in pixels: half of the screen width left after subtracting a dimension
     * resource, e.g. a 1080 px screen and a 30 px dimension give (1080 - 30) / 2 = 525.
     */
    private int mViewWidth;
    private TextView newCountText;
    private ClickableHeaderImageView newUserCover;
    private TextView newUserName;
    private RelativeLayout newUserInfoPanel;
    private TextView tipText;
    private TextView tvCreateTime;
    private LinearLayout tipPanel;
    private ImageView liveCountLabel;
    private LinearLayout bottomPanel;
    private RelativeLayout userInfoPanel;
    private View titlePanel;
    private TextView newTitleText;
    /**
     * Source tag passed to AlaLiveRoomActivityConfig on entry; callers override it with
     * setFromPage before a tap for it to take effect.
     */
    private String fromPage = "square_recommend";
    /**
     * Placeholder background for the cover; 0 (the default from the one-argument constructor)
     * makes initView fall back to a built-in resource.
     */
    private int defaultBgRes;

    @Override // com.baidu.tieba.card.BaseCard
    public void bindData(SquareLiveData cardData) {
        bindLive(cardData);
    }

    /**
     * defaultBgRes must be assigned before initView runs, because initView reads it to pick the
     * cover's placeholder background.
     */
    public SquareLiveCard(TbPageContext<?> tbPageContext, int defaultBgRes) {
        super(tbPageContext);
        this.mViewWidth = (DeviceUtils.getScreenWidth(this.mContext) - this.mContext.getResources().getDimensionPixelSize(2131296311)) / 2;
        this.defaultBgRes = defaultBgRes;
        initView();
    }

    /**
     * Leaves defaultBgRes at 0, so initView chooses the fallback placeholder background.
     */
    public SquareLiveCard(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        this.mViewWidth = (DeviceUtils.getScreenWidth(this.mContext) - this.mContext.getResources().getDimensionPixelSize(2131296311)) / 2;
        initView();
    }

    @Override // com.baidu.tieba.card.BaseCard
    public int getLayout() {
        return R.layout.square_live_layout;
    }

    /**
     * Every view that both layouts show is refilled on each call, so the same card can be rebound
     * to another item; visibility of the classic tip and bottom rows is reset here, which means a
     * bind after showNewUserInfo(true) makes bottomPanel visible again.
     */
    public void bindLive(SquareLiveData squareLiveData) {
        if (squareLiveData == null || squareLiveData.threadData == null) {
            // INVISIBLE rather than GONE keeps the tile's space in its row, and the early return
            // leaves the previous item's fields and texts in place.
            getView().setVisibility(View.INVISIBLE);
            return;
        }
        getView().setVisibility(View.VISIBLE);
        this.liveItem = squareLiveData;
        this.liveInfo = squareLiveData.threadData;
        this.tipPanel.setVisibility(View.VISIBLE);
        this.liveCountLabel.setVisibility(View.GONE);
        this.bottomPanel.setVisibility(View.VISIBLE);
        this.mTitleText.setMaxLines(1);
        // Width and height are both set to mViewWidth, so the cover is always square regardless of
        // the image's own aspect ratio.
        ViewGroup.LayoutParams layoutParams = this.mCoverPanel.getLayoutParams();
        layoutParams.width = this.mViewWidth;
        layoutParams.height = this.mViewWidth;
        this.mCoverPanel.setLayoutParams(layoutParams);
        this.tipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_video_direct_seeding, 0, 0, 0);
        this.tipText.setText(this.mContext.getResources().getString(R.string.square_live_tip));
        // Expects getLiveInfo() to be non-null; only enterLiveRoom checks it.
        this.coverImage.startLoad(this.liveInfo.getLiveInfo().cover, 10, false);
        // Formatted once and reused for both the classic and the new-style audience labels, so the
        // two always show the same number.
        String countText = StringHelper.formatCount(this.liveInfo.getLiveInfo().audience_count);
        this.liveCountText.setText(this.mContext.getResources().getString(R.string.square_audience_label, countText));
        this.mUserCover.setData(this.liveInfo);
        this.mTitleText.setText(this.liveInfo.getTitle());
        // With no author, both name views keep whatever text the previous bind put there.
        if (this.liveInfo.getAuthor() != null) {
            String name_show = squareLiveData.threadData.getAuthor().getName_show();
            // Names longer than 10 units as measured by TextLengthUtils are cut to 10 and get
            // "..." appended; a name of length exactly 10 is shown whole.
            if (TextLengthUtils.getTextLength(name_show) > 10) {
                name_show = TextLengthUtils.cutString(name_show, 10) + "...";
            }
            this.tvUserName.setText(name_show);
            this.newUserName.setText(name_show);
        }
        this.tvCreateTime.setText(StringHelper.formatTime(this.liveInfo.getCreateTime()));
        this.newUserCover.setData(this.liveInfo, false);
        this.newCountText.setText(this.mContext.getResources().getString(R.string.square_audience_label, countText));
        this.newTitleText.setText(this.liveInfo.getTitle());
        // Run last so the freshly filled views get colors for the current skin; the mSkinType
        // check makes repeat binds under an unchanged skin skip the restyling.
        onChangeSkinType(this.mTbPageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    /**
     * Must run after the superclass constructor has inflated the layout from getLayout, since
     * every lookup goes through getView().
     */
    private void initView() {
        this.coverImage = (TbImageView) getView().findViewById(R.id.imgSquareView);
        this.tipText = (TextView) getView().findViewById(R.id.tvSquareTip);
        this.tipPanel = (LinearLayout) getView().findViewById(R.id.llLiveTipPanel);
        this.liveCountLabel = (ImageView) getView().findViewById(R.id.imgLiveCountLabel);
        this.liveCountText = (TextView) getView().findViewById(R.id.tvLiveCount);
        this.bottomPanel = (LinearLayout) getView().findViewById(R.id.llLiveBottomPanel);
        this.mCoverPanel = (RelativeLayout) getView().findViewById(R.id.rlSquareLivePanel);
        this.mUserCover = (ClickableHeaderImageView) getView().findViewById(R.id.imgUserCover);
        this.tvUserName = (TextView) getView().findViewById(R.id.tvUserName);
        this.tvCreateTime = (TextView) getView().findViewById(R.id.tvCreateTime);
        this.userInfoPanel = (RelativeLayout) getView().findViewById(R.id.rlSquareUserInfo);
        this.mTitleText = (TextView) getView().findViewById(R.id.tvSquareTitle);
        this.titlePanel = getView().findViewById(R.id.llSquareTitlePanel);
        this.newUserInfoPanel = (RelativeLayout) getView().findViewById(R.id.rlSquareNewUserInfo);
        this.newUserCover = (ClickableHeaderImageView) getView().findViewById(R.id.imgNewUserCover);
        this.newUserName = (TextView) getView().findViewById(R.id.tvNewUserName);
        this.newCountText = (TextView) getView().findViewById(R.id.tvNewCount);
        this.newTitleText = (TextView) getView().findViewById(R.id.tvSquareNewTitle);
        this.newUserCover.setIsRound(true);
        this.coverImage.setDefaultErrorResource(0);
        // A nonzero defaultBgRes supplied by the caller wins; otherwise the card's built-in
        // placeholder is used.
        if (this.defaultBgRes == 0) {
            this.coverImage.setDefaultBgResource(2130841599);
        } else {
            this.coverImage.setDefaultBgResource(this.defaultBgRes);
        }
        this.coverImage.setDrawerType(0);
        this.coverImage.setBorderSurroundContent(true);
        this.coverImage.setDrawBorder(true);
        this.mUserCover.setIsRound(true);
        this.mUserCover.setBorderSurroundContent(true);
        // The whole tile is the only click target; onClick ignores taps from any other view.
        getView().setOnClickListener(this);
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setNewStyle(boolean isNewStyle) {
        this.isNewStyle = isNewStyle;
    }

    /**
     * Passing true shows the classic user row, title and bottom panel and hides the new-style user
     * panel and title; passing false only hides the classic user row and leaves the other panels
     * as they were.
     */
    public void showUserInfo(boolean show) {
        RelativeLayout relativeLayout = this.userInfoPanel;
        int visibility = View.GONE;
        if (show) {
            visibility = View.VISIBLE;
        }
        relativeLayout.setVisibility(visibility);
        if (show) {
            this.titlePanel.setVisibility(View.VISIBLE);
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.newUserInfoPanel.setVisibility(View.GONE);
            this.newTitleText.setVisibility(View.GONE);
        }
    }

    /**
     * The mirror of showUserInfo: true shows the new-style user panel and title and hides the
     * classic user row, title and bottom panel; false only hides the new-style views. When both
     * are called, the later call decides the shared panels.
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

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @Override // com.baidu.tieba.card.BaseCard
    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        // Recolors both the classic and the new-style text views, then caches skinType so later
        // calls with the same value are no-ops.
        if (this.mSkinType != skinType) {
            SkinManager.setBackgroundResource(this.mCoverPanel, 2130837601);
            SkinManager.setViewTextColor(this.tipText, 2131558967);
            SkinManager.setViewTextColor(this.liveCountText, 2131559011);
            SkinManager.setViewTextColor(this.tvUserName, 2131558995);
            SkinManager.setViewTextColor(this.newUserName, 2131559005);
            SkinManager.setViewTextColor(this.tvCreateTime, 2131558995);
            SkinManager.setViewTextColor(this.mTitleText, 2131558986);
            SkinManager.setViewTextColor(this.newTitleText, 2131559011);
            SkinManager.setViewTextColor(this.newCountText, 2131559005);
            this.mSkinType = skinType;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == getView()) {
            // Without a network the tap only shows a toast: the listener is not told and no room
            // is opened.
            if (!NetworkUtils.isNetworkAvailable()) {
                UtilHelper.showToast(this.mContext, this.mContext.getString(2131232690));
            } else if (this.listener != null) {
                this.listener.onItemClick(view, this.liveItem);
                SquareStatHelper.getInstance().markClicked(true);
                enterLiveRoom(this.mTbPageContext, this.liveInfo);
            } else {
                SquareStatHelper.getInstance().markClicked(true);
                enterLiveRoom(this.mTbPageContext, this.liveInfo);
            }
        }
    }

    /**
     * Does nothing unless the context, thread, author and live info are all non-null. The result
     * is delivered as a custom message carrying an AlaLiveRoomActivityConfig, so the room itself
     * is opened by whoever handles that message.
     */
    public void enterLiveRoom(TbPageContext<?> tbPageContext, ThreadData threadData) {
        boolean isHost;
        if (tbPageContext != null && threadData != null && threadData.getAuthor() != null && threadData.getLiveInfo() != null) {
            String account = "";
            // Not logged in means an empty account string and isHost false; otherwise the viewer
            // counts as host when the author's user id equals the current account.
            if (TbadkCoreApplication.getCurrentAccount() != null) {
                isHost = TextUtils.equals(threadData.getAuthor().getUserId(), TbadkCoreApplication.getCurrentAccount());
                account = TbadkCoreApplication.getCurrentAccount();
            } else {
                isHost = false;
            }
            AlaLiveInfoCoreData alaLiveInfoCoreData = new AlaLiveInfoCoreData();
            alaLiveInfoCoreData.fillWithInfoData(threadData.getLiveInfo());
            alaLiveInfoCoreData.userName = threadData.getAuthor().getUserName();
            AlaLiveRoomActivityConfig alaLiveRoomActivityConfig = new AlaLiveRoomActivityConfig(tbPageContext.getPageActivity(), alaLiveInfoCoreData, this.fromPage, account, isHost, "");
            MessageManager.getInstance().sendMessage(new CustomMessage(2002001, alaLiveRoomActivityConfig));
        }
    }
}
