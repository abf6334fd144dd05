/*
 * One page of the switch list as parsed from the reply's data object; has_more 1 means more pages
 * exist.
 */
package com.baidu.tieba.ala.personcenter.livepush;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

import java.util.List;

public class PushSwitchListData extends OrmObject {
    public int has_more;
    public List<SwitchUserItem> user_list;
}
