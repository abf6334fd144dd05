package com.baidu.ala.data;

/** Asks the room to open the gift panel on a category and gift (-1: the first). */
public class AlaShowGiftPanelWrapData {
    public AlaLiveShowData liveShowData;
    public int customCategoryId;
    public int customGiftId;
}
