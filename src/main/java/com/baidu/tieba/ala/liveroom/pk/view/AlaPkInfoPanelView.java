/*
 * Lays out the PK info panel of a live room: two round avatars with score labels, a countdown bar,
 * a score comparison line and a status tip overlay. Each update enters through setPkInfo, which
 * first hands the data to the tip view and then fills the scores, bar and right avatar, holding
 * most of them back while the tip is showing. The panel registers itself as the tip's finish
 * listener, so when the tip ends it replays the last stored data into the views it had held back
 * and then notifies its own listener. Host mode is passed to both this panel and the tip view and
 * changes which views are held back.
 */
package com.baidu.tieba.ala.liveroom.pk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.AlaPkInfoData;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.ala.utils.AlaUtilHelper;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;

public class AlaPkInfoPanelView extends RelativeLayout implements AlaPkInfoStatusTipView.OnTipFinishListener {
    /**
     * Outer listener, told after the panel has replayed its stored data when the tip ends; it may
     * stay null.
     */
    private AlaPkInfoStatusTipView.OnTipFinishListener tipViewListener;
    /**
     * Last non-null data passed to setPkInfo; onTipFinished replays it, and it is used to keep
     * user data across updates of the same PK round. reset clears it.
     */
    private AlaPkInfoData pkInfo;
    private AlaPkInfoStatusTipView statusTipView;
    private AlaPkScoreCompareView scoreCompareView;
    private HeadImageView leftHead;
    private TextView leftScore;
    private HeadImageView rightHead;
    private TextView rightScore;
    /**
     * In host mode the score comparison is not updated while the tip shows; for viewers it is
     * updated on every call.
     */
    private boolean isHost;
    /**
     * Portrait last sent to the loader for the left avatar, so repeated updates with the same
     * portrait do not reload the image.
     */
    private String currentPortrait = "";
    private AlaPkProgressView countdownBar;

    public AlaPkInfoPanelView(Context context) {
        super(context);
        init(context);
    }

    public AlaPkInfoPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaPkInfoPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as parent attaches the layout's children here, so the
        // findViewById calls below search this panel.
        LayoutInflater.from(context).inflate(R.layout.ala_liveroom_pk_info_panel_layout, this);
        statusTipView = (AlaPkInfoStatusTipView) findViewById(R.id.ala_liveroom_pkinfo_statustip);
        scoreCompareView = (AlaPkScoreCompareView) findViewById(R.id.ala_liveroom_pkinfo_compare);
        leftHead = (HeadImageView) findViewById(R.id.ala_liveroom_pkinfo_lefthead);
        leftHead.setIsRound(true);
        leftHead.setAutoChangeStyle(false);
        leftHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        leftHead.setDefaultBgResource(2130839719);
        leftHead.setDefaultErrorResource(2130839719);
        leftScore = (TextView) findViewById(R.id.ala_liveroom_pkinfo_leftscore);
        rightHead = (HeadImageView) findViewById(R.id.ala_liveroom_pkinfo_righthead);
        rightHead.setIsRound(true);
        rightHead.setAutoChangeStyle(false);
        rightHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightHead.setDefaultResource(2130839719);
        rightHead.setDefaultBgResource(2130839719);
        rightHead.setDefaultErrorResource(2130839719);
        rightScore = (TextView) findViewById(R.id.ala_liveroom_pkinfo_rightscore);
        // Registering the panel as the tip listener is what makes onTipFinished run when the tip's
        // countdown ends.
        statusTipView.setListener(this);
        leftHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        leftHead.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
        rightHead.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);

        countdownBar = (AlaPkProgressView) findViewById(R.id.ala_liveroom_pkinfo_countdown);

    }

    /**
     * Sets the mode on both this panel and its tip view, because the panel's hold-back rules read
     * isTipShowing from the tip, whose behavior depends on the same flag.
     */
    public void setHostMode(boolean host) {
        isHost = host;
        statusTipView.setHostMode(host);
    }


    /**
     * Starts a load only when the data carries a portrait and the stored portrait is empty by
     * StringUtils.isNull or differs from it; two calls with the same portrait load once. Null data
     * or a null portrait leaves the avatar as it is.
     */
    public void loadLeftPortrait(AlaLiveUserInfoData liveUserInfoData){
        if(liveUserInfoData != null && liveUserInfoData.portrait != null) {
            if(StringUtils.isNull(currentPortrait) || (!StringUtils.isNull(currentPortrait) && !currentPortrait.equals(liveUserInfoData.portrait))) {
                AlaUtilHelper.startLoadPortrait(leftHead, liveUserInfoData.portrait, true, false);
                currentPortrait = liveUserInfoData.portrait;
            }
        }
    }

    public void setPkInfo(AlaPkInfoData pkInfoData) {
        if (pkInfoData != null) {
            // The tip is updated first so that the isTipShowing checks below already reflect this
            // update; for example, a change into status 1 can start the tip here and keep the
            // scores from showing on the same call.
            statusTipView.setPkInfo(pkInfoData);
            if(!isHost || !statusTipView.isTipShowing()) {
                scoreCompareView.setPkInfo(pkInfoData);
            }
            // Status 1 shows live scores and the bar, status 2 shows final scores without the bar,
            // and status 3 or any other value clears the right avatar and sets both scores to
            // zero.
            switch (pkInfoData.getPkInfoStatus()) {
                case 1:
                    // The opponent avatar loads even while the tip shows, so it is ready when the
                    // scores appear.
                    if (pkInfoData.getPkedUserData() != null && pkInfoData.getPkedUserData().userInfo != null && pkInfoData.getPkedUserData().userInfo.portrait != null) {
                        AlaUtilHelper.startLoadPortrait(rightHead, pkInfoData.getPkedUserData().userInfo.portrait, true, false);
                    }
                    if(!statusTipView.isTipShowing()) {
                        leftScore.setText(AlaStringHelper.numFormatOver10Wan(pkInfoData.getMyUserScore()));
                        rightScore.setText(AlaStringHelper.numFormatOver10Wan(pkInfoData.getPkedUserScore()));
                        countdownBar.setVisibility(VISIBLE);
                        // leftTime is cast to int for the bar, whose full width is its max of 300;
                        // any fractional part is dropped.
                        countdownBar.setProgress((int) pkInfoData.leftTime);
                    }
                    break;
                case 2:
                    if(!statusTipView.isTipShowing()) {
                        countdownBar.setVisibility(GONE);
                        rightHead.reset();
                        rightHead.invalidate();
                        leftScore.setText(AlaStringHelper.numFormatOver10Wan(pkInfoData.getMyUserScore()));
                        rightScore.setText(AlaStringHelper.numFormatOver10Wan(pkInfoData.getPkedUserScore()));
                    }
                    break;
                // Unlike statuses 1 and 2, this clears the opponent at once, even while the tip
                // shows.
                case 3:
                    countdownBar.setVisibility(GONE);
                    rightHead.reset();
                    rightHead.invalidate();
                    leftScore.setText("0");
                    rightScore.setText("0");
                    break;
                default:
                    countdownBar.setVisibility(GONE);
                    rightHead.reset();
                    rightHead.invalidate();
                    leftScore.setText("0");
                    rightScore.setText("0");
                    break;
            }

            // Merge step: within the same pkId, user data that was present earlier but is missing
            // now is copied into the new object, which is changed in place. It runs after the
            // views were filled, so it only affects later reads of pkInfo, such as the replay in
            // onTipFinished.
            AlaPkInfoData lastPkInfoData = this.pkInfo;
            this.pkInfo = pkInfoData;
            if(lastPkInfoData != null) {
                if(lastPkInfoData.pkId == this.pkInfo.pkId) { // 是同一轮PK
                    if(lastPkInfoData.myUserData != null && this.pkInfo.myUserData == null) {
                        this.pkInfo.myUserData = lastPkInfoData.myUserData;
                    }
                    if(lastPkInfoData.pkedUserData != null && this.pkInfo.pkedUserData == null) {
                        this.pkInfo.pkedUserData = lastPkInfoData.pkedUserData;
                    }
                }
            }
        }
    }

    /**
     * Returns the panel to its empty state: it clears the stored data and portrait, resets the tip
     * and comparison, hides the tip and bar, and sets both scores to zero.
     */
    public void reset() {
        pkInfo = null;
        currentPortrait = null;
        scoreCompareView.reset();
        statusTipView.reset();
        statusTipView.setVisibility(INVISIBLE);
        rightHead.reset();
        rightHead.invalidate();
        leftScore.setText("0");
        rightScore.setText("0");
        countdownBar.setVisibility(GONE);
    }

    public void setTipViewListener(AlaPkInfoStatusTipView.OnTipFinishListener listener) {
        this.tipViewListener = listener;
    }

    /**
     * Delegates to the tip view, so callers see the same flag the panel uses to hold back its
     * updates.
     */
    public boolean isTipShowing() {
        return statusTipView.isTipShowing();
    }

    /**
     * Called by the tip view after its countdown ends. This replays the last data, now with the
     * tip hidden, and shows the bar while the PK runs. It forwards to the outer listener only when
     * data is stored.
     */
    @Override
    public void onTipFinished() {
        if(pkInfo != null) {
            setPkInfo(pkInfo);
            if (pkInfo.getPkInfoStatus() == 1) {
                countdownBar.setVisibility(VISIBLE);
                countdownBar.setProgress((int) pkInfo.leftTime);
            }
            if(tipViewListener != null) {
                tipViewListener.onTipFinished();
            }
        }
    }
}
