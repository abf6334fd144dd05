package com.baidu.ala.data;

/** A user picked in a room (to mention them), with the name to show. */
public class AlaUserInfoData {
    public String user_id;
    public String user_name;
    public String name_show;

    public String getNameShow() {
        return name_show == null || name_show.isEmpty() ? user_name : name_show;
    }
}
