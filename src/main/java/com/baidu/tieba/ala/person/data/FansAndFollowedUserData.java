package com.baidu.tieba.ala.person.data;

import android.text.TextUtils;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

/**
 * A row of the fans or follows list: has_concerned 0 means the viewer does not follow the user, live_status 1 that the
 * user is live.
 */
public class FansAndFollowedUserData extends OrmObject {
    public String id;
    public String user_name;
    public String user_nickname;
    public String portrait;
    public int has_concerned;
    public int live_status;

    public String getNameShow() {
        return TextUtils.isEmpty(user_nickname) ? user_name : user_nickname;
    }
}
