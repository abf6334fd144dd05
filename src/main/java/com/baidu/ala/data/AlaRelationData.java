package com.baidu.ala.data;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

/**
 * How the viewer relates to a user: follow_status other than 0 means followed.
 */
public class AlaRelationData extends OrmObject {
    public int follow_status;
}
