package com.baidu.ala.data;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

import java.util.List;

/**
 * The fans family a user has joined: join_status 1 means joined, join_id is the member number.
 */
public class UserFansFamilyInfo extends OrmObject {
    public int join_status;
    public long join_id;
    public List<AlaLiveMarkData> mark_info;
}
