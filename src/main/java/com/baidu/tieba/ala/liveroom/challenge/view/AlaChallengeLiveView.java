/*
 * Lays out the challenge screen and shows its state; it holds no timer or network logic of its
 * own. The constructor inflates the layout, wires each tap to the ViewClickCallBack and sizes the
 * parts from the challenge player dimensions. A caller then calls setIsHost, binds data with
 * bindData, toggles parts through the visibility setters, calls onGameOver at the end, and calls
 * resetView or releaseResource when done. The getters hand out inner views, such as the live
 * container and the all-in animations, for the caller to drive.
 */
package com.baidu.tieba.ala.liveroom.challenge.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.challenge.AlaLiveChallengeViewHelper;
import com.baidu.ala.challenge.data.ChallengeMetaInfo;
import com.baidu.ala.challenge.data.ChallengeWrapData;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.ala.utils.AlaUtilHelper;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

/**
 * The split screen of a challenge: this room's anchor on the left half, the rival on the right,
 * both below the top margin of the challenge players. It shows both sides' names and scores, the
 * stage's time left, the all-in button, countdown and label, and the result at game over. The
 * close and all-in buttons are the host's only.
 */
public class AlaChallengeLiveView extends RelativeLayout {
    /**
     * Tap events passed out. The user and rival-live taps carry that side's data as last bound,
     * which is null before the first bindData or after resetView.
     */
    public interface ViewClickCallBack {
        void onCloseBtnClick();

        void onAllInBtnClick();

        void onUserInfoClick(ChallengeWrapData wrapData);

        void onRivalLiveClick(ChallengeWrapData wrapData);
    }

    /**
     * Set through setIsHost and false until then, which keeps the close and all-in buttons hidden
     * whatever is asked.
     */
    private boolean isHost;
    private ViewClickCallBack clickCallBack;
    /**
     * The last non-null values given to bindData; onGameOver reads metaInfo, and the tap listeners
     * read the two sides.
     */
    private ChallengeMetaInfo metaInfo;
    private ChallengeWrapData anchorData;
    private ChallengeWrapData rivalData;
    private final View topAdvViewLayout;
    private final View bottomAdvViewLayout;
    private final View anchorAnimLiveLayout;
    private final TbImageView anchorAnimLiveBg;
    private final View anchorAnimLiveForeBg;
    private final View rivalAnimLiveLayout;
    private final TbImageView rivalAnimLiveBg;
    private final View rivalAnimLiveForeBg;
    private final RelativeLayout liveContainer;
    private final View rivalLiveArea;
    private final View anchorUserInfoView;
    private final HeadImageView anchorHead;
    private final TextView anchorName;
    private final View rivalUserInfoView;
    private final HeadImageView rivalHead;
    private final TextView rivalName;
    private final FrameAnimationView<String> anchorAllInAnim;
    private final FrameAnimationView<String> rivalAllInAnim;
    private final TextView resultText;
    private final TextView allInLabel;
    private final TextView closeBtn;
    private final TextView allInBtn;
    private final TextView allInCountDownText;
    private final TextView leftTimeView;
    private final View scoreProgressLayout;
    private final TextView anchorScore;
    private final TextView rivalScore;

    /**
     * Suppresses the warning from casting the found views to FrameAnimationView<String>, since the
     * generic type cannot be checked at run time.
     */
    @SuppressWarnings("unchecked")
    public AlaChallengeLiveView(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.ala_challenge_live_view_layout, this);
        this.topAdvViewLayout = findViewById(R.id.ala_challenge_top_adv);
        this.bottomAdvViewLayout = findViewById(R.id.ala_challenge_bottom_adv);
        this.anchorAnimLiveLayout = findViewById(R.id.ala_challenge_anchor_anim_layout);
        this.anchorAnimLiveBg = (TbImageView) findViewById(R.id.ala_challenge_anchor_anim_bg);
        this.anchorAnimLiveForeBg = findViewById(R.id.ala_challenge_anchor_anim_fore_bg);
        this.rivalAnimLiveLayout = findViewById(R.id.ala_challenge_rival_anim_layout);
        this.rivalAnimLiveBg = (TbImageView) findViewById(R.id.ala_challenge_rival_anim_bg);
        this.rivalAnimLiveForeBg = findViewById(R.id.ala_challenge_rival_anim_fore_bg);
        this.liveContainer = (RelativeLayout) findViewById(R.id.ala_challenge_live_container);
        this.rivalLiveArea = findViewById(R.id.ala_challenge_rival_live_area);
        this.anchorUserInfoView = findViewById(R.id.ala_challenge_anchor_user_info);
        this.anchorHead = (HeadImageView) findViewById(R.id.ala_challenge_anchor_head);
        this.anchorName = (TextView) findViewById(R.id.ala_challenge_anchor_name);
        this.rivalUserInfoView = findViewById(R.id.ala_challenge_rival_user_info);
        this.rivalHead = (HeadImageView) findViewById(R.id.ala_challenge_rival_head);
        this.rivalName = (TextView) findViewById(R.id.ala_challenge_rival_name);
        this.anchorAllInAnim = (FrameAnimationView<String>) findViewById(R.id.ala_challenge_anchor_allin_anim);
        this.rivalAllInAnim = (FrameAnimationView<String>) findViewById(R.id.ala_challenge_rival_allin_anim);
        this.resultText = (TextView) findViewById(R.id.ala_challenge_result);
        this.allInLabel = (TextView) findViewById(R.id.ala_challenge_allin_label);
        this.closeBtn = (TextView) findViewById(R.id.ala_challenge_close_btn);
        this.allInBtn = (TextView) findViewById(R.id.ala_challenge_allin_btn);
        this.allInCountDownText = (TextView) findViewById(R.id.ala_challenge_allin_countdown);
        this.leftTimeView = (TextView) findViewById(R.id.ala_challenge_left_time);
        this.scoreProgressLayout = findViewById(R.id.ala_challenge_score_layout);
        this.anchorScore = (TextView) findViewById(R.id.ala_challenge_anchor_score);
        this.rivalScore = (TextView) findViewById(R.id.ala_challenge_rival_score);
        this.closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlaChallengeLiveView.this.clickCallBack != null) {
                    AlaChallengeLiveView.this.clickCallBack.onCloseBtnClick();
                }
            }
        });
        this.allInBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlaChallengeLiveView.this.clickCallBack != null) {
                    AlaChallengeLiveView.this.clickCallBack.onAllInBtnClick();
                }
            }
        });
        this.anchorUserInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlaChallengeLiveView.this.clickCallBack != null) {
                    AlaChallengeLiveView.this.clickCallBack.onUserInfoClick(AlaChallengeLiveView.this.anchorData);
                }
            }
        });
        this.rivalUserInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlaChallengeLiveView.this.clickCallBack != null) {
                    AlaChallengeLiveView.this.clickCallBack.onUserInfoClick(AlaChallengeLiveView.this.rivalData);
                }
            }
        });
        this.rivalLiveArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlaChallengeLiveView.this.clickCallBack != null) {
                    AlaChallengeLiveView.this.clickCallBack.onRivalLiveClick(AlaChallengeLiveView.this.rivalData);
                }
            }
        });
        // Sizing runs only after every field is found, since layoutPlayers uses them.
        layoutPlayers();
    }

    /**
     * Places the parts by the challenge players: the container and the rival half at the players'
     * top margin and height, the time left at their top, the scores below them.
     */
    private void layoutPlayers() {
        // All sizes come from AlaLiveChallengeViewHelper so this view lines up with the challenge
        // players; -1 and -2 below are the MATCH_PARENT and WRAP_CONTENT sizes of LayoutParams.
        int top = AlaLiveChallengeViewHelper.getChallengePlayerTopMarginWithStateBar(getContext());
        int playerWidth = AlaLiveChallengeViewHelper.getChallengePlayerWidth(getContext());
        int playerHeight = AlaLiveChallengeViewHelper.getChallengePlayerHeight(getContext());
        int[] screenSize = DeviceUtils.getScreenDimensions(getContext());
        setParams(this.liveContainer, -1, playerHeight, top);
        // Top margin 0: this area takes one player's width and its parent's full height.
        setParams(this.rivalLiveArea, playerWidth, -1, 0);
        setParams(this.rivalAnimLiveLayout, playerWidth, playerHeight, top);
        // setX puts the rival's animation layout at the first screen dimension instead of its
        // laid-out place; anything animating it through getRivalAnimLiveLayout starts from there.
        this.rivalAnimLiveLayout.setX(screenSize[0]);
        setParams(this.leftTimeView, -2, -2, top);
        // The score bar keeps its layout height and starts under the players, and the bottom part
        // starts under the scores. With top 200, player height 600 and score height 40, the scores
        // start at 800 and the bottom part at 840.
        setParams(this.scoreProgressLayout, -1, ((LayoutParams) this.scoreProgressLayout.getLayoutParams()).height, top + playerHeight);
        setParams(this.bottomAdvViewLayout, -1, -2, top + playerHeight + ((LayoutParams) this.scoreProgressLayout.getLayoutParams()).height);
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so every view passed must sit directly in a
     * RelativeLayout. setLayoutParams is called again so the new sizes take effect in the next
     * layout.
     */
    private static void setParams(View view, int width, int height, int topMargin) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }

    public void setIsHost(boolean isHost) {
        this.isHost = isHost;
    }

    public void setViewClickCallBack(ViewClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    /**
     * Shows both sides and the challenge as it stands. isInit marks the first bind of a challenge,
     * which also clears what an earlier one left.
     */
    public void bindData(ChallengeMetaInfo metaInfo, ChallengeWrapData anchorData, ChallengeWrapData rivalData, boolean isInit) {
        // Reset comes first so the data below is shown on a cleared view.
        if (isInit) {
            resetView();
        }
        // Each argument may be null, and that part then keeps what it showed and stored, so a
        // caller can update only the scores or only one side.
        if (metaInfo != null) {
            this.metaInfo = metaInfo;
            this.anchorScore.setText(AlaStringHelper.numFormatOver10Wan(metaInfo.anchorScore));
            this.rivalScore.setText(AlaStringHelper.numFormatOver10Wan(metaInfo.rivalScore));
            // Time left is the stage end minus now, clamped at 0 before the int cast: end 1000 and
            // now 940 give 60, while now 1010 gives 0 rather than a negative time.
            long leftTime = metaInfo.stageEndTime - metaInfo.nowTime;
            this.leftTimeView.setText(AlaStringHelper.stringForLastTime((int) Math.max(0, leftTime)));
        }
        if (anchorData != null) {
            this.anchorData = anchorData;
            bindUser(anchorData, this.anchorHead, this.anchorName);
        }
        if (rivalData != null) {
            this.rivalData = rivalData;
            bindUser(rivalData, this.rivalHead, this.rivalName);
        }
    }

    private static void bindUser(ChallengeWrapData data, HeadImageView head, TextView name) {
        // Without user info, the head and name keep what they showed before.
        if (data.userInfo != null) {
            AlaUtilHelper.startLoadPortrait(head, data.userInfo.portrait, true, false);
            name.setText(data.userInfo.userName);
        }
    }

    /** The anchor's half shows the cover of the anchor's live until the stream shows. */
    public void setAnchorUserViewBg(ChallengeWrapData anchorData) {
        // Null data or a null live info leaves the background as it is.
        if (anchorData != null && anchorData.liveInfo != null) {
            this.anchorAnimLiveBg.startLoad(anchorData.liveInfo.getLiveCover(), 10, false);
        }
    }

    /** The rival's half shows the cover of the rival's live until the stream shows. */
    public void setRivalUserViewBg(ChallengeWrapData rivalData) {
        if (rivalData != null && rivalData.liveInfo != null) {
            this.rivalAnimLiveBg.startLoad(rivalData.liveInfo.getLiveCover(), 10, false);
        }
    }

    public void setCloseBtnVisible(boolean visible) {
        // A non-host always gets GONE, so setIsHost must run before the buttons can show.
        this.closeBtn.setVisibility(visible && this.isHost ? VISIBLE : GONE);
    }

    public void setAllInBtnVisible(boolean visible) {
        this.allInBtn.setVisibility(visible && this.isHost ? VISIBLE : GONE);
    }

    public void setAllInLabelVisible(boolean visible) {
        this.allInLabel.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAllInCountDownTextVisible(boolean visible) {
        this.allInCountDownText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAllInCountDownText(String text) {
        this.allInCountDownText.setText(text);
    }

    public void setLiveContainerVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the container's size and place in the layout while it
        // is hidden.
        this.liveContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * The container sized to the players' height and top margin in layoutPlayers.
     */
    public ViewGroup getLiveContainerView() {
        return this.liveContainer;
    }

    /**
     * The result of the last bound challenge for this room's anchor: challenge_ret 1 a draw, 2 a
     * win, 3 a loss. The buttons go.
     */
    public void onGameOver() {
        setCloseBtnVisible(false);
        setAllInBtnVisible(false);
        setAllInCountDownTextVisible(false);
        // Reads the last bound metaInfo; after resetView it is null, the result is 0 and no text
        // shows. Result 2, for example, picks the win text, and values outside 1 to 3 leave the
        // result text as it was.
        int result = this.metaInfo == null ? 0 : this.metaInfo.challengeResult;
        if (result >= 1 && result <= 3) {
            this.resultText.setText(result == 1 ? R.string.ala_challenge_result_draw : result == 2 ? R.string.ala_challenge_result_win : R.string.ala_challenge_result_lose);
            this.resultText.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears the stored data and texts and hides the result, label, countdown and buttons. Head
     * images, live cover backgrounds, isHost and the callback are kept.
     */
    public void resetView() {
        this.metaInfo = null;
        this.anchorData = null;
        this.rivalData = null;
        this.resultText.setVisibility(GONE);
        setAllInLabelVisible(false);
        setAllInCountDownTextVisible(false);
        setCloseBtnVisible(false);
        setAllInBtnVisible(false);
        this.anchorScore.setText("0");
        this.rivalScore.setText("0");
        this.leftTimeView.setText("");
        this.anchorName.setText("");
        this.rivalName.setText("");
    }

    /**
     * Releases both all-in animations; call this once the view is no longer used.
     */
    public void releaseResource() {
        this.anchorAllInAnim.release();
        this.rivalAllInAnim.release();
    }

    /**
     * Reruns the sizing, since the screen and player sizes are only read when layoutPlayers runs.
     */
    public void notifyScreenSizeChanged() {
        layoutPlayers();
    }

    /**
     * The all-in animations and the views below are handed out for the caller to animate or fill;
     * this class itself only loads the cover backgrounds and releases the animations.
     */
    public FrameAnimationView<String> getAnchorLiveAllInAnimImg() {
        return this.anchorAllInAnim;
    }

    public FrameAnimationView<String> getRivalLiveAllInAnimImg() {
        return this.rivalAllInAnim;
    }

    public ImageView getAnchorAnimLiveBgView() {
        return this.anchorAnimLiveBg;
    }

    public View getAnchorAnimLiveLayout() {
        return this.anchorAnimLiveLayout;
    }

    public View getAnchorAnimLiveForeBg() {
        return this.anchorAnimLiveForeBg;
    }

    public View getRivalAnimLiveLayout() {
        return this.rivalAnimLiveLayout;
    }

    public View getRivalAnimLiveForeBg() {
        return this.rivalAnimLiveForeBg;
    }

    public View getLeftTimeView() {
        return this.leftTimeView;
    }

    public View getRivalUserInfoView() {
        return this.rivalUserInfoView;
    }

    public View getTopAdvViewLayout() {
        return this.topAdvViewLayout;
    }

    public View getBottomAdvViewLayout() {
        return this.bottomAdvViewLayout;
    }

    public View getScoreProgressLayout() {
        return this.scoreProgressLayout;
    }
}
