package com.baidu.ala.fansfamily;

import android.view.View;

import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.data.FansFamilyInfo;

/**
 * The fans family entry a person card shows, made by task 2913074.
 */
public interface IFansFamilyEntryView {
    View getView();

    /** The card's user, whose family a tap opens. */
    void setUserInfo(AlaUserInfoData info);

    void onBindData(FansFamilyInfo info);
}
