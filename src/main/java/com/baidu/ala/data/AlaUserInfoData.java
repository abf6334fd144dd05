package com.baidu.ala.data;

/**
 * A user as a person card shows it.
 */
public class AlaUserInfoData {
    public String user_name;
    public String name_show;

    /**
     * The nickname when there is one, the user name otherwise.
     */
    public String getNameShow() {
        return name_show == null || name_show.isEmpty() ? user_name : name_show;
    }
}
