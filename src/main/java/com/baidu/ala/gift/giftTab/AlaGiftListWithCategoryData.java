/*
 * Holds one picker category: its id, its name and its gifts. The list passed in is kept and
 * returned as the same object, so a change made through either side shows in both.
 */
package com.baidu.ala.gift.giftTab;

import com.baidu.ala.gift.AlaGiftItem;

import java.util.ArrayList;

/**
 * The gifts of one category of the gift picker.
 */
public class AlaGiftListWithCategoryData {
    private final int mCategoryId;
    private final String mCategoryName;
    private final ArrayList<AlaGiftItem> mGiftList;

    public AlaGiftListWithCategoryData(int categoryId, String categoryName, ArrayList<AlaGiftItem> giftList) {
        mCategoryId = categoryId;
        mCategoryName = categoryName;
        mGiftList = giftList;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public ArrayList<AlaGiftItem> getGiftList() {
        return mGiftList;
    }
}
