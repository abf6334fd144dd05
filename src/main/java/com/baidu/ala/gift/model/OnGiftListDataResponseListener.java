/*
 * Callback for a gift list, where fromCache tells cached results from network ones.
 */
package com.baidu.ala.gift.model;

import com.baidu.ala.gift.AlaGiftItem;

import java.util.List;

public interface OnGiftListDataResponseListener {
    void onSuccess(List<AlaGiftItem> list, boolean fromCache);
}
