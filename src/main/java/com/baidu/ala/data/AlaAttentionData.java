package com.baidu.ala.data;

import com.baidu.adp.BdUniqueId;

/**
 * One follow or unfollow request: the user, the new state, and the page that asked, whose tag
 * the result carries.
 */
public class AlaAttentionData {
    private String userId;
    private String portrait;
    private boolean isAttention;
    private BdUniqueId pageId;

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

    /** True to follow, false to unfollow. */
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
