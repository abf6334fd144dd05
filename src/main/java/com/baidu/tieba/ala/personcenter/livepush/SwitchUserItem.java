/*
 * One list row: either a user from the server's user_list, or a global or tip row that setData
 * builds with just type set, plus push_switch for the global row. push_switch uses SWITCH_ON 1 and
 * SWITCH_OFF 2.
 */
package com.baidu.tieba.ala.personcenter.livepush;

import android.text.TextUtils;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

public class SwitchUserItem extends OrmObject {
    public static final int SWITCH_OFF = 2;
    public static final int SWITCH_ON = 1;
    public String portrait;
    public int push_switch;
    public SWITCH_ITEM_TYPE type;
    public String user_id;
    public String user_name;
    public String user_nickname;
    public int user_status;

    public enum SWITCH_ITEM_TYPE {
        SWITCH_GLOBAL,
        SWITCH_TIP,
        SWITCH_NORMAL
    }

    public String getNameShow() {
        return TextUtils.isEmpty(this.user_nickname) ? this.user_name : this.user_nickname;
    }
}
