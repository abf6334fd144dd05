/*
 * Drives the content of a live room's closing panel: it fills a forum header, an anchor header and
 * a grid of recommended live streams from CloseLiveData, and handles taps on them. bindData picks
 * which header and which recommendation slots are shown by sourceType, then starts a paging loop
 * on a Handler that counts each slot's progress down and shows the next page of recommendations
 * when one reaches zero. Follow and like taps go through the attention manager and a lazily built
 * LikeModel, whose callback redraws the like button; the follow button is redrawn only through
 * updateFollowState. The owner calls onDestroy to stop the loop and cancel a pending like request,
 * and setActionListener to receive the two bottom-button taps with their tags.
 */
package com.baidu.tieba.ala.liveroom.closedialog;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.base.LoadDataCallBack;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.view.AlaAttentionManager;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.data.ThreadInfo;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.R;
import com.baidu.tieba.tbadkCore.LikeModel;
import com.baidu.tieba.tbadkCore.LikeReturnData;

import java.util.ArrayList;

public class LiveCloseDialog {
    private TbPageContext mTbPageContext;
    /**
     * Bound to the Looper of the thread that runs the constructor, so the object must be built on
     * a thread that has one; it runs scrollRunnable every 100 ms.
     */
    private Handler mHandler;
    /**
     * Slots that take part in paging, in display order; bindData fills it with four or two of the
     * recommendation views depending on sourceType.
     */
    private ArrayList<AlaCloseRecomLiveItemView> recomItemViews = new ArrayList<>();
    /**
     * Index into recomLiveList of the item shown in the first slot; each page advance adds the
     * slot count, and bindData resets it to 0.
     */
    private int scrollOffset = 0;
    /**
     * Peak scale the follow and like buttons reach before shrinking away.
     */
    private float scaleFactor = 1.1f;
    private CloseLiveData closeData;
    private AlaLiveShowData liveShowData;
    private CloseDialogListener actionListener;
    private LikeModel likeModel;
    /**
     * Chooses the layout in bindData and the statistic logged on a recommendation tap; only the
     * values 1, 2 and 3 are handled.
     */
    private int sourceType;
    // Layout
    private View forumHeaderRoot;
    private TbImageView forumPortrait;
    private ImageView forumLikeButton;
    private TextView forumInfoText;
    private TextView forumFollowCountText;

    private View userInfoHeaderRoot;
    private TbImageView userPortrait;
    private ImageView userFollowButton;
    private TextView userNameText;
    private TextView userInfoText;
    private TextView recomTitleText;
    private View recomRow1;
    private LinearLayout recomRow2;
    private AlaCloseRecomLiveItemView recomRow1Left;
    private AlaCloseRecomLiveItemView recomRow1Right;
    private AlaCloseRecomLiveItemView recomRow2Left;
    private AlaCloseRecomLiveItemView recomRow2Right;
    private TextView leftButton;
    private TextView rightButton;

    private AnimationSet followAnimation;

    /**
     * Usable width in pixels for the two-column recommendation grid, computed once in the
     * constructor.
     */
    private int contentWidth;

    public LiveCloseDialog(TbPageContext ctx, View root) {
        mTbPageContext = ctx;
        mHandler = new Handler();
        // Screen width minus one fixed inset and twice two side paddings; for example a 1080 px
        // screen with insets summing to 112 px gives 968, so setRecomItemSize makes each item 484
        // by 484.
        contentWidth = DeviceUtils.getScreenWidth(mTbPageContext.getPageActivity()) -
                mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds4) -
                mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds34) * 2 -
                mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds20) * 2;
        forumHeaderRoot = root.findViewById(R.id.forum_header_root);
        forumPortrait = (TbImageView) root.findViewById(R.id.close_forum_portrait);
        forumLikeButton = (ImageView) root.findViewById(R.id.close_forum_like);
        forumLikeButton.setOnClickListener(clickListener);
        forumInfoText = (TextView) root.findViewById(R.id.tv_close_dialog_forum_info);
        forumFollowCountText = (TextView) root.findViewById(R.id.tv_close_dialog_forum_follow_count);

        userInfoHeaderRoot = root.findViewById(R.id.user_info_header_root);
        userPortrait = (TbImageView) root.findViewById(R.id.user_portrait);
        userPortrait.setAutoChangeStyle(false);
        userPortrait.setIsRound(true);
        userPortrait.setDrawBorder(true);
        userPortrait.setDrawerType(1);
        userPortrait.setRadius(mTbPageContext.getResources().getDimensionPixelSize(R.dimen.ds90));
        userPortrait.setBorderColor(mTbPageContext.getResources().getColor(R.color.cp_bg_line_k_alpha10));
        userPortrait.setBorderWidth(mTbPageContext.getResources().getDimensionPixelSize(R.dimen.ds1));
        userFollowButton = (ImageView) root.findViewById(R.id.user_follow); // 关注与已关注共用一个，显示不同内容
        userFollowButton.setOnClickListener(clickListener);
        userNameText = (TextView) root.findViewById(R.id.tv_user_name);
        userInfoText = (TextView) root.findViewById(R.id.tv_close_dialog_user_info);
        recomTitleText = (TextView) root.findViewById(R.id.tv_recommend_title);

        recomRow1 = root.findViewById(R.id.recom_live_row_1);
        recomRow2 = (LinearLayout) root.findViewById(R.id.recom_live_row_2);
        // Both rows use the same item ids, so each lookup is scoped to its row to tell the four
        // slots apart.
        recomRow1Left = (AlaCloseRecomLiveItemView) recomRow1.findViewById(R.id.left_recom_item);
        recomRow1Right = (AlaCloseRecomLiveItemView) recomRow1.findViewById(R.id.right_recom_item);
        recomRow2Left = (AlaCloseRecomLiveItemView) recomRow2.findViewById(R.id.left_recom_item);
        recomRow2Right = (AlaCloseRecomLiveItemView) recomRow2.findViewById(R.id.right_recom_item);
        recomRow1Left.setOnItemClickCallBack(recomItemClickListener);
        recomRow1Right.setOnItemClickCallBack(recomItemClickListener);
        recomRow2Left.setOnItemClickCallBack(recomItemClickListener);
        recomRow2Right.setOnItemClickCallBack(recomItemClickListener);
        // 手动设置每个item的宽高
        setRecomItemSize(recomRow1Left);
        setRecomItemSize(recomRow1Right);
        setRecomItemSize(recomRow2Left);
        setRecomItemSize(recomRow2Right);

        leftButton = (TextView) root.findViewById(R.id.btn_left);
        rightButton = (TextView) root.findViewById(R.id.btn_right);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        // Both scales start together because neither has a start offset, and the set multiplies
        // their effects: the button grows toward 1.1 over 240 ms while shrinking to 0 over 420 ms,
        // so it ends at size 0, and fill-after keeps it there, matching the INVISIBLE state used
        // without animation. The one set is shared by the follow and like buttons.
        followAnimation = new AnimationSet(true);
        ScaleAnimation scaleBig = new ScaleAnimation(1.0f, scaleFactor, 1.0f, scaleFactor, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleBig.setDuration(240);
        ScaleAnimation scaleSmall = new ScaleAnimation(scaleFactor, 0, scaleFactor, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleSmall.setDuration(420);
        followAnimation.addAnimation(scaleBig);
        followAnimation.addAnimation(scaleSmall);
        followAnimation.setFillAfter(true);
    }

    private void setRecomItemSize(AlaCloseRecomLiveItemView item) {
        if (item != null) {
            // The cast assumes each item sits in a LinearLayout; weight 1 lets the two items of a
            // row share any space left over.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            params.width = contentWidth / 2;
            params.height = params.width; // 正方形
            params.weight = 1;
            item.setLayoutParams(params);
        }
    }

    /**
     * Rebinds everything for one close event; null data leaves the previous content untouched.
     * Text and images are set only when the new value is non-empty, so an empty field keeps
     * whatever the view showed before.
     */
    public void bindData(AlaLiveShowData liveShowData, CloseLiveData data, int sourceType, boolean isUserFollow) {
        if (data == null) {
            return;
        }
        closeData = data;
        this.liveShowData = liveShowData;
        isFollowed = isUserFollow;
        // Each bind starts paging from the first recommendation.
        scrollOffset = 0;
        this.sourceType = sourceType;
        // Source 1 shows only recommendations and uses both rows (four slots); 2 and 3 show the
        // forum or the anchor header and keep only the second row (two slots). Any other value
        // leaves visibility and slots as they were.
        if (sourceType == 1) {
            forumHeaderRoot.setVisibility(View.GONE);
            userInfoHeaderRoot.setVisibility(View.GONE);
            recomRow1.setVisibility(View.VISIBLE);
            // The slot list is rebuilt only when there are recommendations; with an empty list
            // startRecomScroll returns at once and nothing pages.
            if (!ListUtils.isEmpty(data.recomLiveList)) {
                recomItemViews.clear();
                recomItemViews.add(recomRow1Left);
                recomItemViews.add(recomRow1Right);
                recomItemViews.add(recomRow2Left);
                recomItemViews.add(recomRow2Right);
            }
        } else if (sourceType == 2) {
            forumHeaderRoot.setVisibility(View.VISIBLE);
            userInfoHeaderRoot.setVisibility(View.GONE);
            recomRow1.setVisibility(View.GONE);
            if (!ListUtils.isEmpty(data.recomLiveList)) {
                recomItemViews.clear();
                recomItemViews.add(recomRow2Left);
                recomItemViews.add(recomRow2Right);
            }
        } else if (sourceType == 3) {
            forumHeaderRoot.setVisibility(View.GONE);
            userInfoHeaderRoot.setVisibility(View.VISIBLE);
            recomRow1.setVisibility(View.GONE);
            if (!ListUtils.isEmpty(data.recomLiveList)) {
                recomItemViews.clear();
                recomItemViews.add(recomRow2Left);
                recomItemViews.add(recomRow2Right);
            }
        }
        // Removing any pending tick first keeps a single paging loop alive; two loops would count
        // progress down twice as fast.
        stopRecomScroll();
        startRecomScroll();
        if (!StringUtils.isNull(data.forumPortrait)) {
            forumPortrait.startLoad(data.forumPortrait, 10, false);
        }
        // Initial states are drawn without animation, so a liked forum or followed anchor shows
        // its button INVISIBLE.
        updateLikeState(data.isLikeForum, false);
        if (!StringUtils.isNull(data.forumInfo)) {
            forumInfoText.setText(data.forumInfo);
        }
        // A count of zero or less leaves the count text unchanged.
        if (data.forumFollowCount > 0) {
            String itemCount = StringHelper.numberToShortText(data.forumFollowCount);
            forumFollowCountText.setText(mTbPageContext.getResources().getString(
                R.string.ala_close_live_room_dialog_forum_follow_count, itemCount));
        }
        if (liveShowData != null && liveShowData.mUserInfo != null) {
            if (!StringUtils.isNull(liveShowData.mUserInfo.portrait)) {
                userPortrait.startLoad(liveShowData.mUserInfo.portrait, 25, false);
            }
            if (!StringUtils.isNull(liveShowData.mUserInfo.userName)) {
                userNameText.setText(liveShowData.mUserInfo.userName);
            }
        }
        if (!StringUtils.isNull(data.userInfo)) {
            userInfoText.setText(data.userInfo);
        }
        updateFollowState(isUserFollow, false);
        if (!StringUtils.isNull(data.recomTitle)) {
            recomTitleText.setText(data.recomTitle);
        }
        // These tags are passed back unchanged to CloseDialogListener when the bottom buttons are
        // tapped.
        leftButton.setTag(data.leftButtonTag);
        rightButton.setTag(data.rightButtonTag);
    }

    private boolean isFollowed;

    /**
     * Records the state that onFollowClick checks and redraws the shared follow button: followed
     * means not clickable and either animated away or hidden at once; not followed means the add
     * icon, clickable and visible.
     */
    public void updateFollowState(boolean isFollow, boolean doAnimation) {
        isFollowed = isFollow;
        if (isFollowed) {
            if (doAnimation) {
                userFollowButton.setVisibility(View.VISIBLE);
                userFollowButton.startAnimation(followAnimation);
            } else {
                userFollowButton.setVisibility(View.INVISIBLE);
            }
            userFollowButton.setBackgroundResource(R.drawable.icon_live_float_follow_ok);
            userFollowButton.setClickable(false);
        } else {
            userFollowButton.setBackgroundResource(R.drawable.icon_live_float_follow_add);
            userFollowButton.setClickable(true);
            userFollowButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same visual rules as updateFollowState for the forum like button, but no field is kept here;
     * the liked flag lives in closeData.isLikeForum.
     */
    public void updateLikeState(boolean isLiked, boolean doAnimation) {
        if (isLiked) {
            forumLikeButton.setBackgroundResource(R.drawable.icon_live_float_follow_ok);
            forumLikeButton.setClickable(false);
            if (doAnimation) {
                forumLikeButton.setVisibility(View.VISIBLE);
                forumLikeButton.startAnimation(followAnimation);
            } else {
                forumLikeButton.setVisibility(View.INVISIBLE);
            }
        } else {
            forumLikeButton.setBackgroundResource(R.drawable.icon_live_float_follow_add);
            forumLikeButton.setClickable(true);
            forumLikeButton.setVisibility(View.VISIBLE);
        }
    }

    private AlaCloseRecomLiveItemView.ItemClickListener recomItemClickListener =
            new AlaCloseRecomLiveItemView.ItemClickListener() {
        @Override
        public void onItemClick(ThreadInfo info) {
            // 进入该直播
            if (!NetworkUtils.isNetworkAvailable()) {
                UtilHelper.showToast(mTbPageContext.getPageActivity(), mTbPageContext.getPageActivity().getString(
                    R.string.no_network_guide));
                return;
            }
            if (null == info || info.getAlaInfo() == null) {
                return;
            }
            // One statistic per source type; any other type opens the room without logging.
            if (sourceType == 1) {
                TiebaStatic.log(new StatItem("c12950"));
            } else if (sourceType == 2) {
                TiebaStatic.log(new StatItem("c12955"));
            } else if (sourceType == 3) {
                TiebaStatic.log(new StatItem("c12958"));
            }
            openLiveRoom(info);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are told apart by identity, since one listener serves all four buttons.
            if (v == leftButton) {
                if (actionListener != null) {
                    actionListener.onLeftButtonClick(v.getTag());
                }
            } else if (v == rightButton) {
                if (actionListener != null) {
                    actionListener.onRightButtonClick(v.getTag());
                }
            } else if (v == userFollowButton) {
                onFollowClick();
            } else if (v == forumLikeButton) {
                onLikeClick();
            }
        }
    };

    /**
     * Needs author and live info; without either nothing opens.
     */
    private void openLiveRoom(ThreadInfo info) {
        if (info == null || info.getAuthor() == null || info.getAlaInfo() == null) {
            return;
        }
        String currentAccount = TbadkCoreApplication.getCurrentAccount();
        boolean isSelf = false;
        String currentUserId = "";
        // With no logged-in account the user id passed on stays empty and isSelf stays false.
        if (currentAccount != null) {
            String anchorUserId = info.getAuthor().getUserId();
            currentUserId = TbadkCoreApplication.getCurrentAccount();
            isSelf = TextUtils.equals(anchorUserId, currentUserId);
        }
        AlaLiveInfoCoreData infoCoreData = new AlaLiveInfoCoreData();
        infoCoreData.fillWithInfoData(info.getAlaInfo());
        AlaLiveRoomActivityConfig config = new AlaLiveRoomActivityConfig(
                mTbPageContext.getPageActivity(), infoCoreData, "live_room_close_dialog",
                currentUserId, isSelf, "");
        // The room is opened by sending a message carrying the config rather than by starting a
        // screen here.
        MessageManager.getInstance().sendMessage(new CustomMessage(2002001,
                config));
    }

    /**
     * Only an unfollowed anchor triggers an attention update, carrying the anchor's portrait and
     * id with a true follow flag; the button is not changed here and is redrawn only when
     * updateFollowState is called. The statistic is logged whenever the network is up, even when
     * nothing was sent.
     */
    public void onFollowClick() {
        if (!NetworkUtils.isNetworkAvailable()) {
            UtilHelper.showToast(mTbPageContext.getPageActivity(), mTbPageContext.getString(R.string.neterror));
            return;
        }
        if (!isFollowed) {
            // 关注
            if (liveShowData != null && liveShowData.mUserInfo != null) {
                AlaAttentionData data = new AlaAttentionData(
                        liveShowData.mUserInfo.portrait, String.valueOf(liveShowData.mUserInfo.userId),
                        "1", !isFollowed, mTbPageContext.getUniqueId());
                AlaAttentionManager.getInstance().updateAttention(String.valueOf(liveShowData.mUserInfo.userId), data);
            }
        }
        TiebaStatic.log(new StatItem("c12957")); // 关注按钮统计
    }

    private void onLikeClick() {
        // A missing forum name or a non-positive forum id makes the tap do nothing, not even the
        // network toast.
        if (closeData != null && !StringUtils.isNull(closeData.forum_name) && closeData.forum_id > 0) {
            if (!NetworkUtils.isNetworkAvailable()) {
                UtilHelper.showToast(mTbPageContext.getPageActivity(), mTbPageContext.getString(R.string.neterror));
            } else {
                // The model and its callback are built on the first valid tap and reused for later
                // requests.
                if (likeModel == null) {
                    initLikeModel();
                }
                likeModel.likeForum(closeData.forum_name, String.valueOf(closeData.forum_id));
                TiebaStatic.log(new StatItem("c12954")); // 关注贴吧统计
            }
        }
    }

    private void initLikeModel() {
        likeModel = new LikeModel(mTbPageContext);
        likeModel.setLoadDataCallBack(new LoadDataCallBack() {
            @Override
            public void callback(Object o) {
                if (o != null && closeData != null) {
                    boolean isLiked = false;
                    // Success means an error code of 0; any other code redraws the button in its
                    // unliked, clickable state.
                    if (o instanceof LikeReturnData) {
                        LikeReturnData responseLike = (LikeReturnData) o;
                        if (likeModel.getErrorCode() == 0) {
                            isLiked = true;
                        }
                        // A response whose forum id is missing or differs from the currently bound
                        // forum is dropped, so a late reply for an earlier binding cannot change
                        // this header.
                        String likedFid = responseLike.getFid();
                        String currentFid = String.valueOf(closeData.forum_id);
                        if (StringUtils.isNull(likedFid) || StringUtils.isNull(currentFid) ||
                                !currentFid.equals(likedFid)) {
                            return;
                        }
                        updateLikeState(isLiked, true);
                        // On success the response is marked liked and broadcast, and closeData
                        // records it so a later bind of the same data draws the liked state.
                        if (isLiked) {
                            responseLike.setLike(1);
                            MessageManager.getInstance().dispatchResponsedMessage(
                                new CustomResponsedMessage(2001266, responseLike));
                            UtilHelper.showToast(mTbPageContext.getPageActivity(),
                                mTbPageContext.getString(R.string.ala_attention_success_toast));
                            if (closeData != null) {
                                closeData.isLikeForum = true;
                            }
                        } else {
                            // Error code 22 shows no toast; every other failure shows the model's
                            // error text.
                            if (likeModel.getErrorCode() != 22) {
                                UtilHelper.showToast(mTbPageContext.getPageActivity(), likeModel.getErrorString());
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Fills each slot i from recomLiveList at (scrollOffset + i) mod twice the slot count, so
     * paging alternates between two pages. With four slots, offset 0 shows items 0 to 3, offset 4
     * shows 4 to 7, and offset 8 wraps back to 0 to 3; a slot whose index is past the list end is
     * made INVISIBLE, so a six-item list leaves the last two slots hidden on the second page.
     * Items beyond twice the slot count are never shown.
     */
    private void startRecomScroll() {
        if (ListUtils.isEmpty(recomItemViews) || ListUtils.isEmpty(closeData.recomLiveList)) {
            return;
        }
        for (int i = 0; i < recomItemViews.size(); i++) {
            int index = (scrollOffset + i) % (recomItemViews.size() * 2);
            if (index >= closeData.recomLiveList.size()) {
                recomItemViews.get(i).setVisibility(View.INVISIBLE);
            } else {
                RecomLiveItem item = closeData.recomLiveList.get(index);
                recomItemViews.get(i).setVisibility(View.VISIBLE);
                recomItemViews.get(i).setData(item.threadData, item.isFollow);
                // Each shown slot restarts its progress, which scrollRunnable then counts down.
                recomItemViews.get(i).startProgress();
            }
        }
        // First tick after 100 ms; scrollRunnable reposts itself from then on.
        mHandler.postDelayed(scrollRunnable, 100);
    }

    /**
     * Every 100 ms lowers each slot's progress by 2; as soon as one slot is at or below 0 the page
     * advances and a fresh fill restarts the loop. Slots earlier in the list were already lowered
     * on that tick, which does not matter because the refill restarts them.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!ListUtils.isEmpty(recomItemViews)) {
                for (int i = 0; i < recomItemViews.size(); i++) {
                    int progress = recomItemViews.get(i).getProgress();
                    if (progress <= 0) {
                        scrollOffset = scrollOffset + recomItemViews.size();
                        stopRecomScroll();
                        startRecomScroll();
                        return;
                    }
                    recomItemViews.get(i).setProgress(progress - 2);
                }
            }
            // With an empty slot list no progress changes, but the tick keeps reposting until
            // stopRecomScroll or onDestroy removes it.
            mHandler.postDelayed(scrollRunnable, 100);
        }
    };

    /**
     * Removes only the pending tick and leaves the shown items as they are; the next bindData
     * restarts paging.
     */
    public void stopRecomScroll() {
        mHandler.removeCallbacks(scrollRunnable);
    }

    /**
     * Called when the owner is torn down so that no tick or like request keeps working on these
     * views afterwards.
     */
    public void onDestroy() {
        if (likeModel != null) {
            likeModel.cancelLoad();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Without a listener the bottom-button taps are ignored.
     */
    public void setActionListener(CloseDialogListener actionListener) {
        this.actionListener = actionListener;
    }


}
