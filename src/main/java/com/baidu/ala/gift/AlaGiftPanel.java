/*
 * A translucent RelativeLayout panel that pages gifts through a ViewPager with a circle indicator,
 * shows the user's balance and handles donate and buy taps. Callers pass the gift list and balance
 * to setGiftPanelInfo, and updateData then pushes the list into the adapter and shows the
 * indicator only when more than one page is needed. The selected gift lives in the AlaGiftManager
 * singleton: the page listener writes it when an item is reported, and sendGift reads it, checks
 * the balance and deducts locally. Orientation changes resize the panel and re-page the adapter.
 * onDestroy undoes the observer registration made in init.
 */
package com.baidu.ala.gift;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.f.c;
import com.baidu.ala.gift.giftpanel.AlaGiftCirclePageIndicator;
import com.baidu.ala.gift.giftpanel.AlaGiftItemView;
import com.baidu.ala.gift.giftpanel.AlaGiftPage;
import com.baidu.ala.gift.giftpanel.AlaGiftViewPagerAdapter;
import com.baidu.tbadk.core.atomData.BuyTBeanActivityConfig;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.d_2;

import java.util.List;

/**
 * Holds the locally tracked balance, the gift list and an optional send callback, all read by the
 * click and layout paths below.
 */
public class AlaGiftPanel extends RelativeLayout implements View.OnClickListener{
    private RelativeLayout rlDonateLayout;
    private TextView tvCurUserTDouView;
    private TextView tvDonateView;
    private TextView tvBuyBtn;
    private ViewPager mViewPager;
    private AlaGiftViewPagerAdapter mViewPagerAdapter;
    private AlaGiftCirclePageIndicator circlePageIndicator;
    private long mCurrentUserTDouNum;
    private List<AlaGiftItem> mGiftItemList;
    private AlaGiftViewPanelController mController;
    private IAlaGiftPanelController.OnGiftSendCallback mOnGiftSendCallback;
    /**
     * Portrait page size: 8 items means a single page with no indicator, and 9 items shows it.
     */
    private static final int GIFT_COUNT_ONE_PAGE = 8;

    public AlaGiftPanel(Context context) {
        super(context);
        init();
    }

    public AlaGiftPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaGiftPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by every constructor after super(), so onPageChangeListener has already been set by
     * its field initializer when it is handed to the adapter.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(d_2.j.gift_panel_layout, this);

        mViewPager = (ViewPager) findViewById(d_2.h.viewpager);
        circlePageIndicator = (AlaGiftCirclePageIndicator) findViewById(d_2.h.circle_indicator);

        rlDonateLayout = (RelativeLayout) findViewById(d_2.h.donate_layout);
        rlDonateLayout.setOnClickListener(this);
        tvCurUserTDouView = (TextView) findViewById(d_2.h.current_money);
        tvBuyBtn = (TextView) findViewById(d_2.h.buy);
        tvBuyBtn.setOnClickListener(this);
        tvDonateView = (TextView) findViewById(d_2.h.donate);
        tvDonateView.setOnClickListener(this);

        // The adapter must be on the pager before indicator.setViewPager runs, because that method
        // throws when the pager has no adapter.
        mViewPagerAdapter = new AlaGiftViewPagerAdapter(getContext(),onPageChangeListener);
        mViewPager.setAdapter(mViewPagerAdapter);
        circlePageIndicator.setViewPager(mViewPager);
        // Lets the indicator recount its dots whenever notifyDataSetChanged is called on the
        // adapter.
        mViewPagerAdapter.registerDataSetObserver(circlePageIndicator.getDataSetObserver());
        setBackgroundColor(Color.argb(140, 0, 0, 0));
    }

    /**
     * Stores the controller for onConfigurationChanged and reads the list from the manager, but
     * refreshes no views; setGiftPanelInfo does that.
     */
    public void initData(AlaGiftViewPanelController controller) {
        mController = controller;
        mGiftItemList = AlaGiftManager.getInstance().getGiftItemList();
    }

    /**
     * Replaces the balance that sendGift checks and deducts from, and shows it when the label
     * exists.
     */
    public void updateScores(long score) {
        mCurrentUserTDouNum = score;
        if (tvCurUserTDouView != null){
            tvCurUserTDouView.setText(String.valueOf(score));
        }

    }
    /**
     * Entry point for fresh data: stores balance and list, runs the per-item pass, then refreshes
     * the views.
     */
    public void setGiftPanelInfo(long muNum, List<AlaGiftItem> itemList) {
        mCurrentUserTDouNum = muNum;
        mGiftItemList = itemList;
        loadGiftImageToMemory();
        updateData();
    }

    private void loadGiftImageToMemory() {
        if (mGiftItemList == null) {
            return;
        }
        // Makes one call per item, passing the thumbnail URL, 10, null and a newly generated
        // BdUniqueId.
        for (AlaGiftItem bi : mGiftItemList) {
            c.fU().a(bi.getThumbnail_url(), 10, null, BdUniqueId.gen());
        }
    }

    /**
     * A null or empty list leaves the adapter's previous data in place, but the adapter is still
     * notified and the balance label is still rewritten.
     */
    private void updateData() {
        if (mGiftItemList != null && mGiftItemList.size() > 0) {
            if (mGiftItemList.size() <= GIFT_COUNT_ONE_PAGE) {
                circlePageIndicator.setVisibility(View.GONE);
            } else {
                circlePageIndicator.setVisibility(View.VISIBLE);
            }
            mViewPagerAdapter.setData(mGiftItemList);
        }
        mViewPagerAdapter.notifyDataSetChanged();
        tvCurUserTDouView.setText(String.valueOf(mCurrentUserTDouNum));
        invalidate();
    }

    /**
     * The controller is told first; after that only orientation values 2 and 1 change the layout,
     * and any other value leaves it as it is.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mController != null) {
            mController.onConfigurationChanged(newConfig);
        }
        // 2: landscape
        if (2 == UtilHelper.getRealScreenOrientation(getContext())){
            // The cast requires the parent to give this view RelativeLayout.LayoutParams.
            LayoutParams rlParams = (LayoutParams) getLayoutParams();
            rlParams.height = (int) ( getResources().getDimension(d_2.f.ds300));
            this.setLayoutParams(rlParams);

            int height = (int) ( getResources().getDimension(d_2.f.ds200));
            LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.ABOVE, d_2.h.donate_layout);
            mViewPager.setLayoutParams(params);
            Rect rect = new Rect();
            getWindowVisibleDisplayFrame(rect);
            // Integer division of the visible width by the ds160 size, for example 1920 / 240 = 8
            // gifts per screen, so 9 or more gifts show the indicator.
            int giftCountOneScreen = rect.width() / (int) getResources().getDimension(d_2.f.ds160);

            if (mGiftItemList != null && mGiftItemList.size() > giftCountOneScreen) {
                circlePageIndicator.setVisibility(View.VISIBLE);
            } else {
                circlePageIndicator.setVisibility(View.GONE);
            }
            // Passes the landscape per-screen count with true, where the portrait branch passes
            // GIFT_COUNT_ONE_PAGE with false.
            mViewPagerAdapter.updateData(giftCountOneScreen, true);
            mViewPagerAdapter.notifyDataSetChanged();

        // 1: portrait
        } else if (1 == UtilHelper.getRealScreenOrientation(getContext())){
            LayoutParams rlParams = (LayoutParams) getLayoutParams();
            rlParams.height = (int) ( getResources().getDimension(d_2.f.ds484));
            this.setLayoutParams(rlParams);

            int height = (int) ( getResources().getDimension(d_2.f.ds388));
            LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.ABOVE, d_2.h.donate_layout);
            mViewPager.setLayoutParams(params);

            if (mGiftItemList != null && mGiftItemList.size() > GIFT_COUNT_ONE_PAGE) {
                circlePageIndicator.setVisibility(View.VISIBLE);
            } else {
                circlePageIndicator.setVisibility(View.GONE);
            }
            mViewPagerAdapter.updateData(GIFT_COUNT_ONE_PAGE, false);
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvDonateView){
            sendGift(1);
        } else if (v == tvBuyBtn) {
            // 2002001 opens the T-bean purchase page
            MessageManager.getInstance().sendMessage(new CustomMessage(2002001, new BuyTBeanActivityConfig(getContext(), 0l)));
        }
    }

    /**
     * Returns true only when a gift was sent. No selected gift, or a callback returning false,
     * does nothing and shows no alert. Price is a string parsed with Long.parseLong, so a
     * non-numeric price throws NumberFormatException. For example, balance 100 and price 30 sends
     * and leaves 70, while balance 20 shows the buy alert.
     */
    private boolean sendGift(long count){
        boolean ret = false;
        AlaGiftManager manager = AlaGiftManager.getInstance();
        if (manager.getSelectedGift() != null){
            AlaGiftItem item = manager.getSelectedGift();
            if (mOnGiftSendCallback == null || mOnGiftSendCallback.onBeforeGiftSend(item.getGift_id())) {
                if (mCurrentUserTDouNum > 0 && mCurrentUserTDouNum >= (Long.parseLong(item.getPrice()) * count)) {
                    manager.sendGift(count);
                    ret = true;
                    // The deduction is made locally right after manager.sendGift, without waiting
                    // on any result from it.
                    mCurrentUserTDouNum -= (Long.parseLong(item.getPrice()) * count);
                    tvCurUserTDouView.setText(String.valueOf(mCurrentUserTDouNum));
                } else {
                    showBuyAlert();
                }
            }
        }
        return ret;
    }
    /**
     * The yes button posts the same purchase message as the buy button; the no button only
     * dismisses.
     */
    private void showBuyAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(d_2.l.need_donate_tips));
        builder.setPositiveButton(getResources().getString(d_2.l.alert_yes_button),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MessageManager.getInstance().sendMessage(new CustomMessage(2002001, new BuyTBeanActivityConfig(getContext(), 0l)));
                    }
                });
        builder.setNegativeButton(getResources().getString(d_2.l.alert_no_button), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dlg = builder.create();

        dlg.show();
    }

    /**
     * Marks the reported item as selected, then asks every page the pager currently holds to
     * refresh its items; each pager child is cast to AlaGiftPage.
     */
    private AlaGiftPage.IGiftPageChangeListener onPageChangeListener = new AlaGiftPage.IGiftPageChangeListener() {
        @Override
        public void onGiftPageChanged(View view) {
            if (mViewPager == null) {
                return;
            }
            if (view instanceof AlaGiftItemView) {
                AlaGiftItem item = ((AlaGiftItemView) view).getData();
                AlaGiftManager.getInstance().setSelectedGift(item);
                for (int i = 0; i < mViewPager.getChildCount(); i++) {
                    ((AlaGiftPage) mViewPager.getChildAt(i)).updateItemData(view);
                }
            }
        }
    };

    /**
     * The callback gets the gift id before the balance check and can veto the send.
     */
    public void setOnGiftSendCallback(IAlaGiftPanelController.OnGiftSendCallback callback){
        mOnGiftSendCallback = callback;
    }

    /**
     * Unregisters the same observer instance that init registered, since getDataSetObserver always
     * returns one field.
     */
    public void onDestroy() {
        if (mViewPagerAdapter != null && circlePageIndicator != null && circlePageIndicator.getDataSetObserver() != null) {
            mViewPagerAdapter.unregisterDataSetObserver(circlePageIndicator.getDataSetObserver());
        }
    }
}
