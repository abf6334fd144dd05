/*
 * Inflates the follow-reminder layout into this LinearLayout, keeps references to its child views
 * and fills them from a live show's host user info. A caller binds data with bindData and wires
 * one click listener to both the whole root and the attention text through setClickCallBack. It
 * reads getContentView to attach touch handling. All three constructors run the same initView, so
 * every view field is set before any of these calls.
 */
package com.baidu.tieba.ala.liveroom.attentionPop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.R;

import java.util.Random;

public class AlaFollowRemindView extends LinearLayout {
    private TextView attentionText;
    private LinearLayout contentLayout;
    private HeadImageView headImage;
    private TextView hostNameText;
    private View mRootView;
    private ImageView sexImage;
    private TextView tipText;

    public AlaFollowRemindView(Context context) {
        super(context);
        initView();
    }

    public AlaFollowRemindView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    public AlaFollowRemindView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView();
    }

    private void initView() {
        // View.inflate with this as the root attaches the layout to this view and returns this
        // view itself, so mRootView and this are the same object.
        this.mRootView = View.inflate(getContext(), R.layout.ala_follow_remind_view_layout, this);
        this.attentionText = (TextView) findViewById(R.id.ala_liveroom_follow_remind_attention);
        this.headImage = (HeadImageView) findViewById(R.id.ala_liveroom_follow_remind_image);
        this.headImage.setIsRound(true);
        this.headImage.setAutoChangeStyle(false);
        this.hostNameText = (TextView) findViewById(R.id.ala_liveroom_follow_remind_hostname);
        this.sexImage = (ImageView) findViewById(R.id.ala_liveroom_follow_remind_user_sex);
        this.tipText = (TextView) findViewById(R.id.ala_liveroom_follow_remind_tip);
        this.contentLayout = (LinearLayout) findViewById(R.id.ala_liveroom_follow_remind_view);
    }

    public View getView() {
        return this.mRootView;
    }

    public View getContentView() {
        return this.contentLayout;
    }

    public View getAttentionView() {
        return this.attentionText;
    }

    /**
     * Does nothing when the data or its user info is null, so the previous content stays on
     * screen. Any earlier portrait load is stopped before the new one starts.
     */
    public void bindData(AlaLiveShowData liveShowData) {
        if (liveShowData != null && liveShowData.mUserInfo != null) {
            this.headImage.stopLoad();
            this.headImage.startLoad(liveShowData.mUserInfo.portrait, 25, false, false);
            this.hostNameText.setText(liveShowData.mUserInfo.userName);
            // A sex value of 1 selects the boy icon, and every other value, including 0, selects
            // the girl icon.
            this.sexImage.setImageResource(liveShowData.mUserInfo.sex == 1 ? R.drawable.icon_pop_boy : R.drawable.icon_pop_girl);
            // Pick one of the two reminder texts at random
            if (new Random().nextInt(2) == 0) {
                this.tipText.setText(R.string.ala_live_room_follow_remind);
            } else {
                this.tipText.setText(R.string.ala_live_room_follow_remind_1);
            }
        }
    }

    /**
     * The same listener receives both clicks, so it must tell them apart by comparing the clicked
     * view with getView and getAttentionView.
     */
    public void setClickCallBack(View.OnClickListener listener) {
        this.mRootView.setOnClickListener(listener);
        getAttentionView().setOnClickListener(listener);
    }
}
