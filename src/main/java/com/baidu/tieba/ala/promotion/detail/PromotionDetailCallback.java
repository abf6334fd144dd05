/*
 * Reports a promotion detail result: success flag, error code, message and data.
 */
package com.baidu.tieba.ala.promotion.detail;

import com.baidu.ala.data.AlaPromotionDetailData;

public interface PromotionDetailCallback {
    void onPromotionDetailResult(boolean isSuc, int error, String msg, AlaPromotionDetailData data);
}
