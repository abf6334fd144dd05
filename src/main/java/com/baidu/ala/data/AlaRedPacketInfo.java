package com.baidu.ala.data;

/**
 * The red packet a live room currently offers.
 */
public class AlaRedPacketInfo {
    public long primary_redpacket_id;
}
