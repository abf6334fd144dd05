/*
 * Shows the result of a red packet claim in an overlay window. onCreate inflates the layout, wires
 * every view through initView, reads the packet id, live id and anchor id from the intent, shows
 * the loading spinner and sends one request; the callback then drives the rest. On each response
 * the callback hides the loading views first, then renders through showResult, shows a toast and
 * finishes, or shows a toast and stays open. A tap on the backdrop or on the close button finishes
 * the activity, and screen transitions are replaced with none.
 */
package com.baidu.tieba.ala.redpacket.result;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.ala.utils.AlaUtilHelper;
import com.baidu.ala.view.AlaCircleLoadingView;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.redpacket.data.RedPacketResultData;

public class AlaRedPacketResultActivity extends BaseActivity<AlaRedPacketResultActivity> {
    private ImageView closeView;
    private AlaCircleLoadingView loadingView;
    private BdListView listView;
    private HeadImageView headImageView;
    private TextView nameView;
    private TextView detailView;
    private TextView moneyCountView;
    private TextView moneyTipView;
    private RelativeLayout contentLayout;
    private TextView errorTipView;
    private RedPacketResultAdapter resultAdapter;
    /**
     * Created in onCreate only after initView, so the callback can safely touch any view when a
     * response arrives.
     */
    private RedPacketResultRequest resultRequest;
    private View loadingBgView;
    private RelativeLayout moneyInfoLayout;
    private View mRootView;
    /**
     * These three intent values fall back to 0, 0 and null when the extra is absent, and are
     * passed to the request unchanged.
     */
    private long redPacketId;
    private long mLiveId;
    private String mAnchorId;
    /**
     * One callback serves every response code; whatever the outcome, the loading views are hidden
     * before anything else happens.
     */
    private RedPacketResultRequest.Callback callback = new RedPacketResultRequest.Callback() {
        @Override
        public void onResult(int errorCode, String errorMessage, RedPacketResultData redPacketResultData) {
            AlaRedPacketResultActivity.this.hideLoadingView();
            if (errorCode == 0) {
                AlaRedPacketResultActivity.this.showResult(redPacketResultData);
            } else if (errorCode == 2270015) {
                AlaRedPacketResultActivity.this.showToast(AlaRedPacketResultActivity.this.getResources().getString(R.string.ala_red_packet_not_start));
                AlaRedPacketResultActivity.this.getPageContext().getPageActivity().finish();
            } else if (errorCode == 2270017) {
                // Result exists but the user received nothing
                if (redPacketResultData != null) {
                    // Clearing the flag sends showResult into its no-money branch, whatever value
                    // the response carried.
                    redPacketResultData.hasMoney = false;
                    AlaRedPacketResultActivity.this.showResult(redPacketResultData);
                }
            } else if (errorCode == 2270011) {
                AlaRedPacketResultActivity.this.showToast(AlaRedPacketResultActivity.this.getResources().getString(R.string.ala_red_packet_out_of_date));
                AlaRedPacketResultActivity.this.getPageContext().getPageActivity().finish();
            } else {
                AlaRedPacketResultActivity.this.showToast(AlaRedPacketResultActivity.this.getResources().getString(R.string.ala_red_packet_net_fail));
            }
        }
    };
    /**
     * One listener is shared by the root view and the close button, so it checks the view's
     * identity before finishing.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == AlaRedPacketResultActivity.this.mRootView || view == AlaRedPacketResultActivity.this.closeView) {
                AlaRedPacketResultActivity.this.getPageContext().getPageActivity().finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        setIsAddSwipeBackLayout(false);
        super.onCreate(bundle);
        // The window background is replaced with a color resource instead of the theme default.
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_alpha65)));
        // The root is inflated without a parent and kept in a field so the click listener can
        // compare against it.
        this.mRootView = LayoutInflater.from(getPageContext().getPageActivity()).inflate(R.layout.ala_red_packet_result_layout, null);
        setContentView(this.mRootView);
        // initView looks up every child through mRootView, so it must run after the assignment
        // above.
        initView();
        this.redPacketId = getIntent().getLongExtra("primary_redpacket_id", 0L);
        this.mLiveId = getIntent().getLongExtra("live_id", 0L);
        this.mAnchorId = getIntent().getStringExtra("anchor_id");
        this.resultRequest = new RedPacketResultRequest(getPageContext(), this.callback);
        // The loading views are shown before the request is sent, pairing with the hideLoadingView
        // call that starts every callback.
        showLoadingView();
        this.resultRequest.requestResult(this.redPacketId, this.mLiveId, this.mAnchorId);
    }

    private void initView() {
        this.mRootView.setOnClickListener(this.mClickListener);
        this.contentLayout = (RelativeLayout) this.mRootView.findViewById(R.id.ala_red_packet_result_content);
        this.moneyCountView = (TextView) this.mRootView.findViewById(R.id.ala_red_packet_money_count);
        this.moneyTipView = (TextView) this.mRootView.findViewById(R.id.ala_red_packet_money_tip);
        this.headImageView = (HeadImageView) this.mRootView.findViewById(R.id.ala_red_packet_header);
        this.headImageView.setAutoChangeStyle(false);
        this.headImageView.setIsRound(true);
        this.nameView = (TextView) this.mRootView.findViewById(R.id.ala_red_packet_name);
        this.detailView = (TextView) this.mRootView.findViewById(R.id.ala_red_packet_detail);
        this.loadingView = (AlaCircleLoadingView) this.mRootView.findViewById(R.id.ala_loading_view);
        this.loadingView.setLoadingTxtViewVisible(false);
        this.loadingView.setProgressDrawable(getResources().getDrawable(R.drawable.ala_red_packet_loading_anim));
        this.loadingBgView = this.mRootView.findViewById(R.id.ala_red_packet_loading_bg);
        this.closeView = (ImageView) this.mRootView.findViewById(R.id.red_packet_result_close);
        this.closeView.setOnClickListener(this.mClickListener);
        this.moneyInfoLayout = (RelativeLayout) this.mRootView.findViewById(R.id.ala_red_packet_money_info_layout);
        this.errorTipView = (TextView) this.mRootView.findViewById(R.id.ala_red_packet_error_tip);
        this.listView = (BdListView) this.mRootView.findViewById(R.id.ala_red_packet_list_view);
        // The adapter is attached empty here and only receives rows when showResult calls
        // setDatas.
        this.resultAdapter = new RedPacketResultAdapter(getPageContext().getPageActivity());
        this.listView.setAdapter(this.resultAdapter);
        // The tip text joins two resource strings into one SpannableStringBuilder so each part can
        // carry its own span.
        String string = getPageContext().getPageActivity().getResources().getString(R.string.ala_red_packet_save_success);
        String string2 = getPageContext().getPageActivity().getResources().getString(R.string.ala_red_packet_cash);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string + string2);
        // The two spans cover [0, len(string)) and
        // [len(string), len(string) + len(string2)), splitting the joined text exactly.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getPageContext().getPageActivity().getResources().getColor(R.color.ala_red_packet_money_tip_color)), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getPageContext().getPageActivity().getResources().getColor(R.color.ala_red_packet_money_tip_color)), string.length(), string.length() + string2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.moneyTipView.setText(spannableStringBuilder);
    }

    private void showResult(RedPacketResultData redPacketResultData) {
        // This branch is reachable when the response code is 0 but no data came back.
        if (redPacketResultData == null) {
            showToast(getResources().getString(R.string.ala_red_packet_net_fail));
            return;
        }
        // The two branches toggle the error tip and the money block in opposite directions, so
        // only one of them is visible at a time.
        if (!redPacketResultData.hasMoney) {
            this.errorTipView.setVisibility(View.VISIBLE);
            this.errorTipView.setText(getResources().getString(R.string.ala_red_packet_not_get_money));
            this.moneyInfoLayout.setVisibility(View.GONE);
        } else {
            this.errorTipView.setVisibility(View.GONE);
            this.moneyInfoLayout.setVisibility(View.VISIBLE);
            // Amounts are in cents
            this.moneyCountView.setText(String.format("%.2f", Float.valueOf(redPacketResultData.money / 100.0f)));
        }
        // The content layout is shown in both branches, so the header, name, detail and list
        // appear even when no money was received.
        this.contentLayout.setVisibility(View.VISIBLE);
        AlaUtilHelper.startLoadPortrait(this.headImageView, redPacketResultData.portrait, false);
        this.nameView.setText(redPacketResultData.userName);
        // Counts are inserted as integers and amounts as two-decimal values, e.g. receivedMoney
        // 550 and totalMoney 1000 become "5.50" and "10.00"; String.format uses the default
        // locale, so the decimal separator can differ.
        this.detailView.setText(getResources().getString(R.string.ala_red_packet_detail, Integer.valueOf(redPacketResultData.receivedNum), Integer.valueOf(redPacketResultData.total_num), String.format("%.2f", Float.valueOf(redPacketResultData.receivedMoney / 100.0f)), String.format("%.2f", Float.valueOf(redPacketResultData.totalMoney / 100.0f))));
        // The list shows the user list carried by this response.
        this.resultAdapter.setDatas(redPacketResultData.userList);
    }

    /**
     * The spinner and its background are always shown together.
     */
    private void showLoadingView() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingBgView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both loading views, mirroring showLoadingView.
     */
    private void hideLoadingView() {
        this.loadingView.setVisibility(View.GONE);
        this.loadingBgView.setVisibility(View.GONE);
    }

    /**
     * Whatever animations a caller passes in, 0 and 0 are forwarded, so transitions requested
     * through this method run with no animation.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }
}
