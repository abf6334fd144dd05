/*
 * Builds and owns the promotion detail views and runs their data load. The constructor inflates
 * the layout, creates the model with a result callback and requests data right away while a
 * cancellable waiting dialog is shown. The callback hides the dialog, then either binds the result
 * or shows the returned message as a toast. Binding fills the title, dan name and score, the dan
 * list adapter, the season date line and a coloured intro ending in a clickable link. Cancelling
 * the dialog cancels the model's load, and `onDestroy` tears down the model and hides the dialog.
 */
package com.baidu.tieba.ala.promotion.detail;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.ala.data.AlaPromotionDetailData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.core.view.WaitingDialog;
import com.baidu.tieba.ala.promotion.model.AlaPromotionDetailModel;
import com.baidu.tieba.pluginAla.R;

public class PromotionDetailView {


    private TbPageContext mTbPageContext;
    private String authorLiveUserId;

    private View view;
    private View topTranslateView;
    private TextView danTitleText;
    private TextView danLevelText;
    private TextView curIntegralText;
    private BdListView promotionListView;
    private TextView seasonTimeDescText;
    private TextView introText;
    //数据相关
    private PromotionDanAdapter danAdapter;
    private AlaPromotionDetailModel detailModel;

    private WaitingDialog mWaitingDialog;


    /**
     * Field initialisers run before this body, so `dataCallback` is already set when it is handed
     * to the model. `initView` comes before `loadData` so the views exist when results are bound.
     */
    public PromotionDetailView(TbPageContext<BaseFragmentActivity> pageContext, String authorLiveUserId) {
        this.mTbPageContext = pageContext;
        this.authorLiveUserId = authorLiveUserId;
        initView();
        detailModel = new AlaPromotionDetailModel(mTbPageContext, dataCallback);
        loadData();
    }


    private void initView() {

        view = LayoutInflater.from(mTbPageContext.getPageActivity()).inflate(R.layout.ala_promotion_detail_fragment, null);
        topTranslateView = view.findViewById(R.id.topTranslateView);

        // The top area is 38.2 percent of the screen height, truncated by the cast; for example, a
        // 1920 px screen gives 733 px. The cast below requires the view's parent to be a
        // `LinearLayout`.
        int topHeight = (int) (ScreenUtil.getScreenHeight(mTbPageContext.getPageActivity()) * 0.382);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topTranslateView.getLayoutParams();
        layoutParams.height = topHeight;
        topTranslateView.setLayoutParams(layoutParams);


        danTitleText = (TextView) view.findViewById(R.id.promotion_dan_title);
        danLevelText = (TextView) view.findViewById(R.id.tvCurDanLevel);
        curIntegralText = (TextView) view.findViewById(R.id.tvCurIntegral);

        promotionListView = (BdListView) view.findViewById(R.id.ala_promotion_view);

        seasonTimeDescText = (TextView) view.findViewById(R.id.season_time_desc);
        introText = (TextView) view.findViewById(R.id.promotion_intro);
        // A `ClickableSpan` receives taps only with `LinkMovementMethod` set, and the transparent
        // highlight hides the pressed-link background.
        introText.setMovementMethod(LinkMovementMethod.getInstance());
        introText.setHighlightColor(mTbPageContext.getPageActivity().getResources().getColor(android.R.color.transparent));


        promotionListView.setVerticalScrollBarEnabled(false);

        // Tapping the area above the content closes the whole activity.
        topTranslateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTbPageContext.getPageActivity().finish();
            }
        });

    }


    public View getView() {
        return view;
    }


    /**
     * The dialog is shown before the request so the callback's hide always has a shown dialog to
     * match.
     */
    public void loadData() {
        showLoadingDialog(R.string.str_promotion_loading_text);
        detailModel.requestPromotionDetail(authorLiveUserId, 0);
    }


    /**
     * A failed request, a nonzero error code and a null payload all end the same way, with the
     * message shown as a toast.
     */
    private PromotionDetailCallback dataCallback = new PromotionDetailCallback() {
        @Override
        public void onPromotionDetailResult(boolean state, int errorCode, String msg, AlaPromotionDetailData data) {
            hideWaitingDialog();
            if (state) {
                if (errorCode == 0 && data != null) {
                    bindData(data);
                } else {
                    mTbPageContext.showToast(msg);
                }
            } else {
                mTbPageContext.showToast(msg);
            }
        }
    };

    private void bindData(AlaPromotionDetailData data) {
        if (data == null) {
            return;
        }
        //赛季描述
        if (!StringHelper.isEmpty(data.season_title)) {
            danTitleText.setText(data.season_title);
        } else {
            danTitleText.setText(R.string.str_promotion_dan_title);
        }

        //段位
        danLevelText.setText(data.dan_name);
        //总积分
        String intergral = StringHelper.numberToText(data.dan_score);
        curIntegralText.setText(intergral);

        //段位列表
        if (danAdapter == null) {
            // The adapter is created and attached on the first bind, with the current id set
            // before attaching so the first draw highlights correctly. Later binds reuse it and
            // call `notifyDataSetChanged`.
            danAdapter = new PromotionDanAdapter(mTbPageContext.getPageActivity());
            danAdapter.setCurrentDanId(data.dan_id);
            danAdapter.setData(data.dan_all_info);
            promotionListView.setAdapter(danAdapter);
        } else {
            danAdapter.setCurrentDanId(data.dan_id);
            danAdapter.setData(data.dan_all_info);
            danAdapter.notifyDataSetChanged();
        }

        //时间
        String seasonDateDesc = data.season_begin_time + " ~ " + data.season_end_time;
        // The begin and end fields are joined unformatted with " ~ " and placed into the time
        // label.
        seasonTimeDescText.setText(mTbPageContext.getPageActivity().getResources()
                .getString(R.string.str_promotion_time_label, seasonDateDesc));

        //简介
        String languageDesc = mTbPageContext.getPageActivity().getResources().getString(R.string.str_promotion_desc_label);
        String languagePlayDesc = mTbPageContext.getPageActivity().getResources().getString(R.string.str_promotion_play_desc);
        String languageReadMore = mTbPageContext.getPageActivity().getResources().getString(R.string.str_promotion_read_more);
        // The three strings are joined, and the span ranges come from their lengths. With lengths
        // 4, 10 and 6, the first colour span covers 0 to 4, the second 4 to 14, and the link 14 to
        // 20.
        SpannableStringBuilder spanD = new SpannableStringBuilder(languageDesc + languagePlayDesc + languageReadMore);


        spanD.setSpan(new ForegroundColorSpan(mTbPageContext.getPageActivity().getResources().getColor(R.color.live_cp_other_b)),
                0, languageDesc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanD.setSpan(new ForegroundColorSpan(mTbPageContext.getPageActivity().getResources().getColor(R.color.live_cp_other_b)),
                languageDesc.length(), languageDesc.length() + languagePlayDesc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanD.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // After the default link styling, the link colour is replaced with its own colour.
                ds.setColor(mTbPageContext.getPageActivity().getResources().getColor(R.color.live_cp_other_e));
            }

            @Override
            public void onClick(View widget) {
                // Opens a fixed rules page through `UrlManager`.
                UrlManager.getInstance().openUrl(mTbPageContext, new String[]{"http://live.example/h5/jinjisai.html"}, true);
            }
        }, languageDesc.length() + languagePlayDesc.length(), languageDesc.length() + languagePlayDesc.length() + languageReadMore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        introText.setText(spanD);


    }


    //进度框
    private void showLoadingDialog(int id) {
        // Dismissing the dialog by cancel stops the pending request through the model.
        showDialog(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (detailModel != null) {
                    detailModel.cancelLoadData();
                }
            }
        }, id);
    }


    public void showDialog(DialogInterface.OnCancelListener listener, int strId) {
        // One dialog is created lazily and reused, and its text and cancel listener are replaced
        // on each call.
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(mTbPageContext);
        }
        mWaitingDialog.setTipText(strId);
        mWaitingDialog.setOnCancelListener(listener);
        mWaitingDialog.setDialogVisible(true);

    }

    /**
     * Does nothing if no dialog was ever shown.
     */
    public void hideWaitingDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.setDialogVisible(false);
        }
    }


    public void onChangeSkinType(int skinType) {

    }


    /**
     * Stops the model first, then hides any dialog still showing for an unfinished load.
     */
    public void onDestroy() {
        if (detailModel != null) {
            detailModel.onDestroy();
        }
        hideWaitingDialog();
    }

}
