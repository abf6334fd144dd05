/*
 * Carries the fields of one follow or unfollow change as a plain bean. The full constructor fills
 * them all at once, while the empty one leaves every reference null and isAttention false until
 * the setters run.
 */
package com.baidu.ala.data;

import com.baidu.adp.BdUniqueId;

/** A follow or unfollow request: the user, their portrait, whether it is made inside a live, and the page it comes from. */
public class AlaAttentionData {
    private String userId;
    private String portrait;
    private String inLive;
    private boolean isAttention;
    private BdUniqueId pageId;

    public AlaAttentionData() {
    }

    /**
     * The order is portrait, then userId, unlike the field order; both are Strings, so swapped
     * arguments still compile and land in the wrong fields.
     */
    public AlaAttentionData(String portrait, String userId, String inLive, boolean isAttention, BdUniqueId pageId) {
        this.portrait = portrait;
        this.userId = userId;
        this.inLive = inLive;
        this.isAttention = isAttention;
        this.pageId = pageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getInLive() {
        return inLive;
    }

    public void setInLive(String inLive) {
        this.inLive = inLive;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public BdUniqueId getPageId() {
        return pageId;
    }

    public void setPageId(BdUniqueId pageId) {
        this.pageId = pageId;
    }
}
