/*
 * Inflates the bottom bar's layout into itself and turns clicks on its buttons into numeric
 * operation codes for one OnOperationClickListener. The presenter drives it through public view
 * fields and setMsgLayoutWidth. Its one piece of state is the clear-screen toggle, flipped on each
 * click of that button and reported as 5 when turned on and 6 when turned off.
 */
package com.baidu.tieba.ala.liveroom.operation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

/**
 * 直播间底部操作层的View，主要包含礼物按钮、分享按钮和留言按钮
 */
public class AlaLiveBottomOperationView extends FrameLayout {
    private Context mContext;
    public ImageView giftBtn;
    public FrameLayout giftLayout;
    public TextView guestMessage;
    public View rootView;
    public ImageView shareBtn;
    public ImageView clearScreenBtn;
    public TextView levelSwitchBtn;
    public LinearLayout guestMessageLayout;
    public FrameLayout shareBtnLayout;
    public FrameLayout clearScreenBtnLayout;
    public FrameLayout levelSwitchBtnLayout;
    public LinearLayout hostDetailLayout;
    public TextView hostIdTv;
    private OnOperationClickListener operationBtnClickListener;
    /**
     * Starts false; only a click on the clear-screen layout changes it, and nothing here resets
     * it.
     */
    private boolean clearScreenOn = false;

    public FrameLayout fullScreenBtnLayout;
    public ImageView fullScreenBtn;

    // 主播信息
    public TextView hostAudienceCountTv;
    public View hostInfoDivider;

    public ImageView sendHotWordImg;
    public View sendHotWordDividerLine;

    public LinearLayout quickSendImLayout;
    public FrameLayout outGiftLayout;
    public TbImageView outGiftImg;

    /**
     * Compares the clicked view by identity: share 3, message 1, gift 2, clear-screen 5 or 6,
     * level switch 7, full screen 4, hot word 11, quick send 13, outside gift 14. With no listener
     * set, clicks are ignored and the clear-screen toggle does not flip.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (operationBtnClickListener != null) {
                if (view == shareBtnLayout) {
                    operationBtnClickListener.onOperationClick(view, 3);
                } else if (view == guestMessageLayout) {
                    operationBtnClickListener.onOperationClick(view, 1);
                } else if (view == giftLayout) {
                    operationBtnClickListener.onOperationClick(view, 2);
                } else if (view == clearScreenBtnLayout) {
                    // The toggle flips before the listener runs, so isClearScreenOn already
                    // returns the new state inside the callback; the icon is swapped to match.
                    clearScreenOn = !clearScreenOn;
                    if (clearScreenOn) {
                        clearScreenBtn.setImageResource(R.drawable.ala_live_room_clear_off_btn);
                        operationBtnClickListener.onOperationClick(view, 5);
                    } else {
                        clearScreenBtn.setImageResource(R.drawable.ala_live_room_clear_on_btn);
                        operationBtnClickListener.onOperationClick(view, 6);
                    }
                } else if (view == levelSwitchBtnLayout) {
                    operationBtnClickListener.onOperationClick(view, 7);
                } else if (view == fullScreenBtnLayout) {
                    operationBtnClickListener.onOperationClick(view, 4);
                } else if (view == sendHotWordImg) {
                    operationBtnClickListener.onOperationClick(view, 11);
                } else if (view == quickSendImLayout) {
                    operationBtnClickListener.onOperationClick(view, 13);
                } else if (view == outGiftLayout) {
                    operationBtnClickListener.onOperationClick(view, 14);
                }
            }
        }
    };

    /**
     * Inflation runs in the constructor, so every public view field is set once construction
     * returns.
     */
    protected AlaLiveBottomOperationView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // View.inflate with this as root attaches the layout's children to this FrameLayout and
        // returns this, so rootView is the bar itself.
        rootView = View.inflate(mContext, R.layout.ala_liveroom_vertical_bottom_operation, this);
        guestMessage = (TextView) rootView.findViewById(R.id.ala_live_room_guest_message);
        guestMessageLayout = (LinearLayout) rootView.findViewById(R.id.ala_live_room_guest_message_layout);
        giftBtn = (ImageView) rootView.findViewById(R.id.ala_live_room_gift_btn);
        giftLayout = (FrameLayout) rootView.findViewById(R.id.ala_live_room_gift_layout);
        shareBtn = (ImageView) rootView.findViewById(R.id.ala_live_room_share_btn);
        shareBtnLayout = (FrameLayout) rootView.findViewById(R.id.ala_live_room_share_btn_layout);
        clearScreenBtn = (ImageView) rootView.findViewById(R.id.ala_live_room_clear_screen_btn);
        clearScreenBtnLayout = (FrameLayout) rootView.findViewById(R.id.ala_live_room_clear_screen_btn_layout);
        levelSwitchBtn = (TextView) rootView.findViewById(R.id.ala_live_room_level_switch_btn);
        levelSwitchBtnLayout = (FrameLayout) rootView.findViewById(R.id.ala_live_room_level_switch_btn_layout);
        hostDetailLayout = (LinearLayout) rootView.findViewById(R.id.ala_live_room_host_detail_layout);
        hostIdTv = (TextView) rootView.findViewById(R.id.ala_live_room_host_id_tv);

        hostInfoDivider = rootView.findViewById(R.id.ala_live_room_host_info_divider);
        hostAudienceCountTv = (TextView) rootView.findViewById(R.id.ala_live_room_host_audience_count_tv);

        fullScreenBtn = (ImageView) rootView.findViewById(R.id.ala_live_room_full_screen_btn);
        fullScreenBtnLayout = (FrameLayout) rootView.findViewById(R.id.ala_live_room_full_screen_btn_layout);

        sendHotWordImg = (ImageView) rootView.findViewById(R.id.ala_live_room_send_hot_word_img);
        sendHotWordDividerLine = rootView.findViewById(R.id.ala_live_room_send_hot_word_divider_line);

        quickSendImLayout = (LinearLayout) rootView.findViewById(R.id.ala_live_room_quick_send_im_layout);

        outGiftLayout = (FrameLayout) rootView.findViewById(R.id.ala_live_room_out_gift_layout);
        outGiftImg = (TbImageView) rootView.findViewById(R.id.ala_live_room_out_gift_img);
        // Style switching is turned off and a default background set before any image is loaded.
        outGiftImg.setAutoChangeStyle(false);
        outGiftImg.setDefaultBgResource(2131559391);

        setListener();
    }

    /**
     * The cast needs the message layout's parent in the inflated layout to be a RelativeLayout.
     * Landscape uses a fixed width with no minimum; portrait wraps content with a minimum width;
     * each uses its own left padding. setLayoutParams at the end applies the changed width.
     */
    public void setMsgLayoutWidth(boolean isLand) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guestMessageLayout.getLayoutParams();
        if (isLand) {
            params.width = mContext.getResources().getDimensionPixelSize(2131296445);
            guestMessageLayout.setPadding(mContext.getResources().getDimensionPixelSize(2131296287), 0, 0, 0);
            guestMessageLayout.setMinimumWidth(0);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            guestMessageLayout.setMinimumWidth(mContext.getResources().getDimensionPixelSize(2131296379));
            guestMessageLayout.setPadding(mContext.getResources().getDimensionPixelSize(2131296353), 0, 0, 0);
        }
        guestMessageLayout.setLayoutParams(params);
    }

    /**
     * All nine clickable views share one listener; a view not registered here never produces a
     * code.
     */
    private void setListener() {
        giftLayout.setOnClickListener(clickListener);
        shareBtnLayout.setOnClickListener(clickListener);
        clearScreenBtnLayout.setOnClickListener(clickListener);
        levelSwitchBtnLayout.setOnClickListener(clickListener);
        guestMessageLayout.setOnClickListener(clickListener);
        fullScreenBtnLayout.setOnClickListener(clickListener);
        sendHotWordImg.setOnClickListener(clickListener);
        quickSendImLayout.setOnClickListener(clickListener);
        outGiftLayout.setOnClickListener(clickListener);
    }

    /**
     * Returns this instead of the topmost ancestor that View.getRootView normally gives, so the
     * presenter's add, remove, id and visibility calls act on the bar itself.
     */
    @Override
    public View getRootView() {
        return this;
    }

    public boolean isClearScreenOn() {
        return clearScreenOn;
    }

    /**
     * Replaces any earlier listener; passing null silences all codes.
     */
    public void setOnLiveViewOperationBtnClickListener(OnOperationClickListener listener) {
        this.operationBtnClickListener = listener;
    }
}
