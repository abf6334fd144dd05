package com.baidu.ala.data;

import android.text.TextUtils;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

import java.util.List;

/**
 * A user of the live platform as the server sends it (or one picked in a room to mention them): name, portrait,
 * level (and its experience) and dan, counts, marks and fans family. user_id is kept as text.
 */
public class AlaUserInfoData extends OrmObject {
    public String user_id;
    public long ala_id;
    public String user_name;
    public String name_show;
    public String user_nickname;
    public String portrait;
    public String description;
    public String third_app_id;
    public int sex;
    public int level_id;
    public long level_exp;
    public int dan_id;
    public long fans_count;
    public long follow_count;
    public long record_count;
    public String charm_count;
    public long send_count;
    public int is_live_admin;
    public long live_id;
    public int verify_info_status;
    public int verify_type;
    public List<AlaLiveMarkData> live_mark_info_new;
    public UserFansFamilyInfo my_family;

    /** The name to show, else the nickname, else the user name. */
    public String getNameShow() {
        if (!TextUtils.isEmpty(name_show)) {
            return name_show;
        }
        return TextUtils.isEmpty(user_nickname) ? user_name : user_nickname;
    }
}
