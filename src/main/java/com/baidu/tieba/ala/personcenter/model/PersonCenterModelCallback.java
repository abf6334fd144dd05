package com.baidu.tieba.ala.personcenter.model;

/**
 * Told what AlaPersonCenterModel loaded: type 1 the user (PersonCenterData), type 2 the lives so far (a list).
 */
public interface PersonCenterModelCallback {
    void onLoadResult(Object data, int type);

    void onLoadError(int resultCode, String data, Object extra);
}
