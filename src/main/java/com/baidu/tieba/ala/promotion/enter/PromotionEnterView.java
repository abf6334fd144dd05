/*
 * A horizontal badge row showing a stamp image followed by a PromotionStarView.
 * sendGetPromotionInfoReq stores the user id, creates one AlaPromotionDetailModel on first use and
 * sends a detail request. A successful callback reaches updateDanInfo, which copies the dan
 * fields, sets visibility through setVisible and calls refreshView to pick drawables and push the
 * star counts into the star row. setCanVisible stores a gate that setVisible reads, turning any
 * requested visibility into GONE while it is false. A click sends a CustomMessage carrying an
 * AlaPromotionDetailActivityConfig for the stored user id.
 */
package com.baidu.tieba.ala.promotion.enter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.atomdata.AlaPromotionDetailActivityConfig;
import com.baidu.ala.data.AlaPromotionDetailData;
import com.baidu.ala.promotion.IPromotionEnterView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.promotion.detail.PromotionDetailCallback;
import com.baidu.tieba.ala.promotion.model.AlaPromotionDetailModel;
import com.baidu.tieba.ala.promotion.view.PromotionStarView;
import com.baidu.tieba.pluginAla.R;

public class PromotionEnterView extends LinearLayout implements View.OnClickListener, IPromotionEnterView {
    /**
     * Starts true and is changed only by setCanVisible; it takes effect the next time setVisible
     * runs.
     */
    private boolean canVisible;
    /**
     * Chooses the drawable set in refreshView and stays 0 until a response arrives, which falls to
     * the default branch.
     */
    private int dan_id;
    /**
     * Number of solid stars, passed to the star view as its current level.
     */
    private int dan_star_num;
    /**
     * Total number of stars in the row.
     */
    private int dan_star_sum;
    private AlaPromotionDetailModel detailModel;
    /**
     * Set by sendGetPromotionInfoReq and read on click, so a click before any request opens
     * details for user id 0.
     */
    private long mUserId;
    private ImageView stampImage;
    private PromotionStarView starView;

    public PromotionEnterView(Context context) {
        super(context);
        this.canVisible = true;
        this.mUserId = 0L;
        init(context);
    }

    public PromotionEnterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.canVisible = true;
        this.mUserId = 0L;
        init(context);
    }

    public PromotionEnterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.canVisible = true;
        this.mUserId = 0L;
        init(context);
    }

    /**
     * The stamp is added first and the star row second, with a left margin between them; the whole
     * row is its own click listener, so a tap anywhere on it opens the details.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.canVisible = true;
        this.stampImage = new ImageView(getContext());
        this.stampImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.stampImage);
        this.starView = new PromotionStarView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getContext().getResources().getDimensionPixelSize(2131296435);
        addView(this.starView, params);
        setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        // Pick the stamp and star images for the current dan level
        if (this.dan_id == 50) {
            this.stampImage.setImageResource(R.drawable.icon_live_stamp_freshman);
            this.starView.setSolidResId(R.drawable.icon_live_star_freshman);
            this.starView.setStokeResId(R.drawable.icon_live_star_freshman_empty);
        } else if (this.dan_id == 51) {
            this.stampImage.setImageResource(R.drawable.icon_live_stamp_talent);
            this.starView.setSolidResId(R.drawable.icon_live_star_talent);
            this.starView.setStokeResId(R.drawable.icon_live_star_talent_empty);
        } else if (this.dan_id == 52) {
            this.stampImage.setImageResource(R.drawable.icon_live_stamp_star);
            this.starView.setSolidResId(R.drawable.icon_live_star_star);
            this.starView.setStokeResId(R.drawable.icon_live_star_star_empty);
        } else if (this.dan_id == 53) {
            this.stampImage.setImageResource(R.drawable.icon_live_stamp_master);
            this.starView.setSolidResId(R.drawable.icon_live_star_master);
            this.starView.setStokeResId(R.drawable.icon_live_star_master_empty);
        } else if (this.dan_id == 54) {
            this.stampImage.setImageResource(R.drawable.icon_live_stamp_king);
            this.starView.setSolidResId(R.drawable.icon_live_star_king);
            this.starView.setStokeResId(R.drawable.icon_live_star_king_empty);
        } else {
            this.stampImage.setImageResource(R.drawable.icon_live_stamp_freshman);
            this.starView.setSolidResId(R.drawable.icon_live_star_freshman);
            this.starView.setStokeResId(R.drawable.icon_live_star_freshman_empty);
        }
        // The star view uses this width only when it rebuilds its stars, which happens only when
        // the star total changes.
        this.starView.setDividerWidth(getContext().getResources().getDimensionPixelSize(2131296275));
        // The total and level must be set before refreshView, which reads both; for example sum 5
        // and num 3 give three solid stars and two empty ones.
        this.starView.setStarSum(this.dan_star_sum);
        this.starView.setCurrentLevelNum(this.dan_star_num);
        this.starView.refreshView();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void sendGetPromotionInfoReq(TbPageContext tbPageContext, long userId) {
        this.mUserId = userId;
        // The model is built once and reused, so repeated calls send new requests through the same
        // callback.
        if (this.detailModel == null) {
            this.detailModel = new AlaPromotionDetailModel(tbPageContext, new PromotionDetailCallback() {
                @Override
                public void onPromotionDetailResult(boolean isSuccess, int errCode, String msg, AlaPromotionDetailData detailData) {
                    // A failure, a nonzero error code or null data leaves the stored fields and
                    // the current visibility unchanged.
                    if (isSuccess && errCode == 0 && detailData != null) {
                        PromotionEnterView.this.updateDanInfo(detailData);
                    }
                }
            });
        }
        // The 1 goes to the server as the need_simple parameter.
        this.detailModel.requestPromotionDetail(String.valueOf(userId), 1);
    }

    private void updateDanInfo(AlaPromotionDetailData deteilData) {
        // A score of 0 or less hides the row without clearing the stored dan fields, so earlier
        // values remain for a later refresh.
        if (deteilData.dan_score <= 0) {
            setVisible(View.GONE);
            return;
        }
        this.dan_id = deteilData.dan_id;
        this.dan_star_num = deteilData.dan_star_num;
        this.dan_star_sum = deteilData.dan_star_sum;
        // Visibility is set before drawing and is still subject to the canVisible gate.
        setVisible(View.VISIBLE);
        refreshView();
    }

    @Override
    public void setCanVisible(boolean policyLive) {
        // Only the flag is stored; the current visibility stays as it is until setVisible is
        // called again.
        this.canVisible = policyLive;
    }

    /**
     * While canVisible is false, any requested visibility is replaced by GONE.
     */
    @Override
    public void setVisible(int visible) {
        if (this.canVisible) {
            setVisibility(visible);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        if (this.starView != null) {
            // Clears the star view's list of image references and cancels the model's pending
            // messages.
            this.starView.onDestory();
        }
        if (this.detailModel != null) {
            this.detailModel.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        openPromotionDetail();
    }

    private void openPromotionDetail() {
        // The stored user id is sent as a string.
        AlaPromotionDetailActivityConfig config = new AlaPromotionDetailActivityConfig(getContext(), String.valueOf(this.mUserId));
        MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
    }
}
