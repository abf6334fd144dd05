package com.baidu.ala.data;

/**
 * The audience of a live (2913016).
 */
public class AlaLiveAudienceListData {
}
