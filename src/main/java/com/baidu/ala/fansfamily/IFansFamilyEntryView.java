package com.baidu.ala.fansfamily;

import android.view.View;

import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.data.UserFansFamilyInfo;

/**
 * The fans family entry of an anchor's person card, made by task 2913074.
 */
public interface IFansFamilyEntryView {
    View getView();

    void setUserInfo(AlaUserInfoData userInfo);

    void onBindData(UserFansFamilyInfo familyInfo);
}
