package com.baidu.ala.data;

/**
 * The user a person card is about.
 */
public class AlaUserInfoData {
    public String user_id;
}
