package com.baidu.ala.data;

/**
 * A live: its id, its IM group and the id of the newest global broadcast message.
 */
public class AlaLiveInfoData {
    public long live_id;
    public long group_id;
    public long noticeBroadcastMsgId;
}
