/*
 * Shows one achievement badge on the live-end screen as an icon with a caption, sized so that five
 * badges fit across the screen width between two equal margins. The layout is inflated into this
 * frame once at construction, and bindData fills it from achievement data.
 */
package com.baidu.tieba.ala.achievement.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.achievement.AchievementData;
import com.baidu.ala.utils.VelvoNiaNoticeSpanUtil;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

public class AlaLiveEndAchievementItemView extends FrameLayout {
    private TbImageView iconView;
    private TextView iconTextView;

    public AlaLiveEndAchievementItemView(Context context) {
        super(context);
        init();
    }

    public AlaLiveEndAchievementItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaLiveEndAchievementItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ala_live_end_achievement_item_layout, this);
        iconView = (TbImageView) findViewById(R.id.ala_achievement_icon);
        iconView.setAutoChangeStyle(false);
        iconView.setDefaultBgResource(R.color.transparent);
        iconView.setDefaultResource(R.drawable.icon_live_medal_moren_bg);
        iconTextView = (TextView) findViewById(R.id.ala_achievement_icontext);

        // With a 1080-pixel screen and, say, a 60-pixel margin dimension, each side is (1080 -
        // 120) / 5 = 192 pixels; integer division drops any remainder.
        final int maxWidth = (ScreenUtil.getScreenDimensions(getContext())[0] - getResources().getDimensionPixelSize(R.dimen.ds80) * 2) / 5;
        LayoutParams iconParam = (LayoutParams) iconView.getLayoutParams();
        iconParam.width = maxWidth;
        iconParam.height = maxWidth;
        iconView.setLayoutParams(iconParam);

        LayoutParams iconExParam = (LayoutParams) iconTextView.getLayoutParams();
        iconExParam.width = maxWidth;
        // Only the caption's width is fixed, so it matches the icon's width while its height
        // follows the layout.
        iconTextView.setLayoutParams(iconExParam);
    }

    public void bindData(AchievementData data){
        // Null data changes nothing, and empty icon text leaves any earlier caption in place.
        if(data != null){
            iconView.startLoad(data.icon ,10, false);
            if(!StringUtils.isNull(data.icon_text)){
                SpannableStringBuilder spannableString = VelvoNiaNoticeSpanUtil.richTextWithContent(data.icon_text, -1);
                iconTextView.setText(spannableString);
            }
        }
    }
}
