/*
 * Builds the card view in the constructor and shows the data given to bindData. Depending on the
 * seat status, that is the guardian's head and name, a privacy text or a none text. The buy button
 * opens AlaGuardianDescriptionActivity with the guardian's id, price and next rank from the last
 * bound data. Errors arrive through showError. Tapping the error hides it and posts a reload on
 * the model given to bindModel, which onDestroy clears.
 */
package com.baidu.tieba.ala.card.view;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.ala.data.GoldSeatData;
import com.baidu.ala.data.TopUserInfoData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.ala.card.data.GuardianCardData;
import com.baidu.tieba.ala.card.model.AlaGuardianCardModel;
import com.baidu.tieba.ala.description.AlaGuardianDescriptionActivity;
import com.baidu.tieba.pluginAla.R;

/**
 * The guardian card: the anchor's guardian (or a mystery one, or none yet) and a button that
 * opens the guardianship's description to buy it. The anchor's own card has no button, nor has
 * the guardian's. A failed load shows the error; a tap on it loads again.
 */
public class GuardianCardView {
    private final TbPageContext mPageContext;
    private final boolean isFromMaster;
    private final long mAnchorId;
    private final String mHostUserName;
    private final long mLiveId;
    private final Handler mHandler;
    private final View mRootView;
    private final HeadImageView headView;
    private final TextView nameView;
    private final TextView errorView;
    private final TextView buyView;
    private AlaGuardianCardModel mModel;
    private GuardianCardData mData;

    public GuardianCardView(TbPageContext pageContext, boolean isFromMaster, long anchorId, String hostUserName, long liveId, long groupId, Handler handler) {
        mPageContext = pageContext;
        this.isFromMaster = isFromMaster;
        mAnchorId = anchorId;
        mHostUserName = hostUserName;
        mLiveId = liveId;
        mHandler = handler;
        mRootView = LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_guardian_card_view, null);
        headView = (HeadImageView) mRootView.findViewById(R.id.ala_guardian_card_head);
        headView.setIsRound(true);
        nameView = (TextView) mRootView.findViewById(R.id.ala_guardian_card_name);
        ((TextView) mRootView.findViewById(R.id.ala_guardian_card_title)).setText(pageContext.getPageActivity().getString(R.string.ala_guardian_card_title, hostUserName));
        errorView = (TextView) mRootView.findViewById(R.id.ala_guardian_card_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                // Posted through the handler, and the model is checked when it runs, so a reload
                // after onDestroy or before bindModel does nothing.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mModel != null) {
                            mModel.loadData();
                        }
                    }
                });
            }
        });
        buyView = (TextView) mRootView.findViewById(R.id.ala_guardian_card_buy);
        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDescription();
            }
        });
    }

    public View getView() {
        return mRootView;
    }

    public void bindModel(AlaGuardianCardModel model) {
        mModel = model;
    }

    /**
     * A reply without data counts as a seat with no guardian.
     */
    public void bindData(GuardianCardData data) {
        // Stored so that openDescription uses the same data the card shows.
        mData = data == null ? new GuardianCardData() : data;
        errorView.setVisibility(View.GONE);
        GoldSeatData seat = mData.goldSeat;
        TopUserInfoData guardian = seat.mTopUserInfoData;
        // HAS_PERSON shows the guardian only when its user info came along. Without it, the none
        // text is shown.
        if (seat.top_user_status == GoldSeatData.HAS_PERSON && guardian != null) {
            headView.startLoad(guardian.portrait, 12, false);
            nameView.setText(guardian.user_name);
        } else if (seat.top_user_status == GoldSeatData.HAS_PERSON_WITH_PRIVACY) {
            headView.startLoad(null, 12, false);
            nameView.setText(R.string.ala_gold_seat_privacy);
        } else {
            headView.startLoad(null, 12, false);
            nameView.setText(R.string.ala_guardian_card_none);
        }
        // A zero id never counts, so missing user info or an id of 0 never matches the account. A
        // guardian id of 42 with current account 42 hides the button.
        boolean isGuardian = guardian != null && guardian.user_id != 0 && guardian.user_id == TbadkCoreApplication.getCurrentAccountId();
        // Hidden on the anchor's own card and for the current guardian. Shown otherwise, including
        // after an error is cleared by a new bind.
        buyView.setVisibility(isFromMaster || isGuardian ? View.GONE : View.VISIBLE);
    }

    public void showError(String msg) {
        errorView.setText(msg);
        errorView.setVisibility(View.VISIBLE);
        // The button stays hidden until the next bindData.
        buyView.setVisibility(View.GONE);
    }

    private void openDescription() {
        // Nothing opens before any data has been bound.
        if (mData == null) {
            return;
        }
        TopUserInfoData guardian = mData.goldSeat.mTopUserInfoData;
        // With no guardian info, the guardian id is passed as 0.
        AlaGuardianDescriptionActivity.start(mPageContext.getPageActivity(), guardian == null ? 0L : guardian.user_id, mLiveId,
                mHostUserName, mAnchorId, mData.tDouNum, null, mData.nextRankNum);
    }

    public void onDestroy() {
        // Clearing the model turns a reload posted by the error view into a no-op.
        mModel = null;
    }
}
