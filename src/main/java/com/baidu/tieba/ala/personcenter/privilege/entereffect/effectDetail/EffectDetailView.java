/*
 * Inflates the detail layout for one entry effect and fills it from the data: the name, the
 * remaining time, the range name and a confirm button styled by use_status. The constructor does
 * all the work. The owner then takes getRootView to place it and sets a ConfirmListener, which
 * receives button taps and decides what confirming means.
 */
package com.baidu.tieba.ala.personcenter.privilege.entereffect.effectDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tieba.ala.personcenter.privilege.entereffect.AlaEnterEffectData;
import com.baidu.tieba.pluginAla.R;

/**
 * 特效详情视图
 */

public class EffectDetailView {

    private LinearLayout rootView;

    private TextView nameText;
    private TextView leftTimeText;
    private TextView rangeText;
    private TextView confirmButton;

    private ConfirmListener confirmListener;

    private AlaEnterEffectData effectData;

    /**
     * With null data or context it returns at once, leaving every view field null, so getRootView
     * returns null.
     */
    public EffectDetailView(Context context, AlaEnterEffectData data) {
        if (data == null || context == null) {
            return;
        }
        effectData = data;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ala_enter_effect_detail_view, null);
        nameText = (TextView) rootView.findViewById(R.id.effet_name_tv);
        leftTimeText = (TextView) rootView.findViewById(R.id.left_time_tv);
        rangeText = (TextView) rootView.findViewById(R.id.live_room_tv);
        confirmButton = (TextView) rootView.findViewById(R.id.confirm_button_tv);

        // use_status 1 marks the effect as in use, so the button offers "stop"; any other value
        // offers "use" with the wear styling.
        if (effectData.use_status == 1) {
            //使用中
            confirmButton.setBackgroundResource(R.drawable.mark_ops_btn_bg_unwear_selector);
            confirmButton.setText(R.string.ala_stop_use);
            confirmButton.setTextColor(context.getResources().getColorStateList(R.color.mark_ops_btn_txt_unwear_color));
        } else {
            confirmButton.setBackgroundResource(R.drawable.mark_ops_btn_bg_wear_selector);
            confirmButton.setText(R.string.ala_immediate_use);
            confirmButton.setTextColor(context.getResources().getColorStateList(R.color.mark_ops_btn_txt_wear_color));
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setConfirmListener is called are ignored.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        // Empty or null names and ranges leave the layout's own text in place.
        if (!StringUtils.isNull( data.name) ) {
            nameText.setText(data.name);
        }

        long currentTime = System.currentTimeMillis();
        // end_time is in seconds and is scaled to milliseconds. Example: end_time 2000 with now at
        // 1,500,000 ms gives 500,000 ms left.
        long leftTime = data.end_time * 1000L - currentTime;

        // An expired effect leaves the remaining-time text unset rather than showing a negative
        // value.
        if (leftTime >= 0){//剩余时间
            leftTimeText.setText(context.getResources().getString(R.string.ala_left_time, StringHelper.formatLeftTime(leftTime)));
        }

        if (!StringUtils.isNull(data.effect_range_name)){
            rangeText.setText(data.effect_range_name);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
