package com.baidu.ala.gift;

/**
 * A gift: its name and picture.
 */
public class AlaGiftItem {
    private String gift_name;
    private String thumbnail_url;

    public String getGift_name() {
        return gift_name;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
