package com.baidu.ala.data;

/**
 * A request to open the gift panel (2913055): the room, and the category and gift to select
 * (-1 for none).
 */
public class AlaShowGiftPanelWrapData {
    public AlaLiveShowData liveShowData;
    public int customCategoryId;
    public int customGiftId;
}
