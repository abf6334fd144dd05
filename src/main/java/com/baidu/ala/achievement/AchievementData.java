/*
 * Holds one achievement record filled from a JSON object by parseJson, and answers display
 * questions from its raw fields: whether to show it, whether to send a danmu, whether it hides by
 * itself and whether a countdown appears. copyDataFromDataWithOutType lets an existing instance
 * take over another's content while keeping its own achievement_id and showStartTime.
 */
package com.baidu.ala.achievement;

import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.adp.lib.util.StringUtils;

import org.json.JSONObject;

public class AchievementData
{
    public String record_id;
    public int achievement_id;
    public String icon;
    public String icon_text;
    public String danmu_text;
    public String show_countdown;
    public int duration;
    public int is_display;
    public String create_time;

    // icon显示的时间点
    public long showStartTime;

    /**
     * 通过传值不涉及类型的Data对象拷贝数据，注意必须字段研发自测
     * 后续改动务必修复
     * @param data
     */
    public void copyDataFromDataWithOutType(AchievementData data){
        this.record_id = data.record_id;
        this.icon = data.icon;
        this.icon_text = data.icon_text;
        this.danmu_text = data.danmu_text;
        this.show_countdown = data.show_countdown;
        this.duration = data.duration;
        this.is_display = data.is_display;
        this.create_time = data.create_time;
    }

    /**
     * 是否允许成就显示
     * @return
     */
    public boolean isAllowDisplayAchievement(){
        // Only the exact value 1 enables display; 0, which optInt yields for a missing key, or any
        // other number hides it.
        if(is_display == 1){
            return true;
        }
        return false;
    }

    /**
     * 是否需要弹弹幕
     * @return
     */
    public boolean isAchievementNeedShowDanmu(){
        if(!StringUtils.isNull(danmu_text)){
            return true;
        }
        return false;
    }

    /**
     * 是否允许成就自动消失
     * @return
     */
    public boolean isAllowAutoHideAchievement(){
        // Any nonzero duration, negative included, counts as hiding by itself.
        if(duration == 0){ // 等于0不消失，大于0 消失
            return false;
        }
        return true;
    }

    /**
     * 是否允许显示倒计时
     * @return
     */
    public boolean isAllowDisplayCountDown(){
        // show_countdown arrives as a string; the second argument 0 is the fallback, so only a
        // parsed 1 turns the countdown on.
        if(NumberParser.toInt(show_countdown, 0) == 1){
            return true;
        }
        return false;
    }

    public void parseJson(JSONObject data){
        // A null object leaves every field as it was.
        if(data != null){
            this.record_id = data.optString("record_id");
            this.achievement_id = data.optInt("achievement_id");
            this.icon = data.optString("icon_android");
            // The icon_android value wins, and the generic icon key is read only when
            // StringUtils.isNull rejects it; optString gives an empty string for a missing key.
            if(StringUtils.isNull(icon)){
                icon = data.optString("icon");
            }
            this.icon_text = data.optString("icon_text");
            this.danmu_text = data.optString("danmu_text");
            this.show_countdown = data.optString("show_countdown");
            this.duration = data.optInt("duration");
            this.is_display = data.optInt("is_display");
            this.create_time = data.optString("create_time");
        }
    }

}
