package com.baidu.ala.data;

import com.baidu.adp.BdUniqueId;

/**
 * A follow (isAttention) or unfollow of a user, with the tag of the page that asked.
 */
public class AlaAttentionData {
    public String portrait;
    public String userId;
    public String from;
    public boolean isAttention;
    public BdUniqueId pageId;

    public AlaAttentionData(String portrait, String userId, String from, boolean isAttention, BdUniqueId pageId) {
        this.portrait = portrait;
        this.userId = userId;
        this.from = from;
        this.isAttention = isAttention;
        this.pageId = pageId;
    }
}
