package com.baidu.ala.promotion;

import android.view.View;

import com.baidu.tbadk.TbPageContext;

/**
 * The dan badge that task 2913077 gives: it loads a user's dan and shows its stamp and stars.
 */
public interface IPromotionEnterView {
    void refreshView();

    View getView();

    void sendGetPromotionInfoReq(TbPageContext tbPageContext, long userId);

    void setCanVisible(boolean canVisible);

    void setVisible(int visible);

    void onDestroy();
}
