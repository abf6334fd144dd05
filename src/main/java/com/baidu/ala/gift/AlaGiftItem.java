/*
 * Holds one gift parsed from the server's JSON and answers the questions about its kind that the
 * panel and show code ask. Each answer is derived from giftType or from a 0/1 flag. Values are
 * stored as received and converted on read, so gift_count stays text until getGift_count turns it
 * into an int. The copy constructor and clone both make a field-by-field copy that has its own
 * graffiti data.
 */
package com.baidu.ala.gift;

import com.baidu.adp.lib.convert.NumberParser;

import org.json.JSONObject;

/**
 * One gift of the gift list, as the server sends it:
 * gift_id, gift_name, thumbnail_url, price (T-dou, or flowers for a flower gift), category_id, gift_count,
 * gift_type (0 plain, 1 flower gift, 2 to 5 gifts for user levels 11, 18, 25 and 31, 6 family gift),
 * is_dynamic, is_broadcast, is_draw (graffiti), is_sticker (paster), animation_type (how a graffiti gift plays:
 * 0 drawn one by one, 1 shaking) and activity_type.
 */
public class AlaGiftItem implements Cloneable {
    /**
     * Compared by isFlowerGiftType and isFamilyGift; the level range 2 to 5 is checked separately
     * in isLevelGift.
     */
    public static final int GIFT_TYPE_FLOWER = 1;
    public static final int GIFT_TYPE_FAMILY = 6;

    private String giftId;
    private String giftName;
    private String thumbnailUrl;
    private String price;
    private String categoryId;
    /**
     * Holds the server's gift_count text; getGift_count reads it back as a number.
     */
    private String limitCount;
    /**
     * Not read from JSON; callers set it with setSceneFrom, and the copy constructor carries it
     * over.
     */
    private String sceneFrom;
    private int giftType;
    private int animationType;
    private int activityType;
    private boolean isDynamic;
    private boolean isBroadcast;
    private boolean isDraw;
    private boolean isSticker;
    // 涂鸦数据
    public AlaGraffitiData mGraffitiData;

    public AlaGiftItem() {
    }

    /**
     * A copy; the graffiti drawing is copied too, so the copy can be changed alone.
     */
    public AlaGiftItem(AlaGiftItem item) {
        // A null source leaves every field at its default, so new AlaGiftItem(null) is an empty
        // item.
        if (item != null) {
            giftId = item.giftId;
            giftName = item.giftName;
            thumbnailUrl = item.thumbnailUrl;
            price = item.price;
            categoryId = item.categoryId;
            limitCount = item.limitCount;
            sceneFrom = item.sceneFrom;
            giftType = item.giftType;
            animationType = item.animationType;
            activityType = item.activityType;
            isDynamic = item.isDynamic;
            isBroadcast = item.isBroadcast;
            isDraw = item.isDraw;
            isSticker = item.isSticker;
            // Strings and primitives are shared as they are; only the graffiti data becomes a new
            // object, so drawing on the copy leaves the source untouched.
            mGraffitiData = item.mGraffitiData == null ? null : new AlaGraffitiData(item.mGraffitiData);
        }
    }

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        giftId = json.optString("gift_id");
        giftName = json.optString("gift_name");
        thumbnailUrl = json.optString("thumbnail_url");
        // An absent price becomes "0"; getPrice also maps a null field to "0" for an item that was
        // never parsed.
        price = json.optString("price", "0");
        categoryId = json.optString("category_id");
        limitCount = json.optString("gift_count");
        // optInt gives 0 for a missing key, so a gift with no type counts as plain.
        giftType = json.optInt("gift_type");
        animationType = json.optInt("animation_type");
        activityType = json.optInt("activity_type");
        // Only the value 1 turns a flag on; any other number, including a missing key, leaves it
        // off.
        isDynamic = json.optInt("is_dynamic") == 1;
        isBroadcast = json.optInt("is_broadcast") == 1;
        isDraw = json.optInt("is_draw") == 1;
        isSticker = json.optInt("is_sticker") == 1;
    }

    public String getGift_id() {
        return giftId;
    }

    public String getGift_name() {
        return giftName;
    }

    public String getThumbnail_url() {
        return thumbnailUrl;
    }

    /** The price as text; "0" when the server gave none. */
    public String getPrice() {
        return price == null ? "0" : price;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getGift_count() {
        // Parses the stored text with 0 as the fallback for null or non-numeric text, then narrows
        // the long result to int.
        return (int) NumberParser.toLong(limitCount, 0);
    }

    public int getGift_type() {
        return giftType;
    }

    public int getAnimationType() {
        return animationType;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getSceneFrom() {
        return sceneFrom;
    }

    public void setSceneFrom(String sceneFrom) {
        this.sceneFrom = sceneFrom;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setLimitCount(String limitCount) {
        this.limitCount = limitCount;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isDynamicGift() {
        return isDynamic;
    }

    public boolean isBroadcastGift() {
        return isBroadcast;
    }

    public boolean isGraffiti() {
        return isDraw;
    }

    public boolean isPasterGift() {
        return isSticker;
    }

    public boolean isFlowerGiftType() {
        return giftType == GIFT_TYPE_FLOWER;
    }

    public boolean isFamilyGift() {
        return giftType == GIFT_TYPE_FAMILY;
    }

    /** Gift types 2 to 5 need a user level. */
    public boolean isLevelGift() {
        // Inclusive range: types 1 and 6 fall outside it, so a flower or family gift is never a
        // level gift.
        return giftType >= 2 && giftType <= 5;
    }

    @Override
    public AlaGiftItem clone() {
        // Delegates to the copy constructor instead of super.clone, so the graffiti data is
        // deep-copied and CloneNotSupportedException cannot arise.
        return new AlaGiftItem(this);
    }
}
