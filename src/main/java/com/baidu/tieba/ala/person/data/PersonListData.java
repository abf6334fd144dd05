package com.baidu.tieba.ala.person.data;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

import java.util.List;

/**
 * A page of fans or follows; has_more 1 means another page exists.
 */
public class PersonListData extends OrmObject {
    public int has_more;
    public List<FansAndFollowedUserData> user_list;
}
