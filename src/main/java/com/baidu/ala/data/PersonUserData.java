package com.baidu.ala.data;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

/**
 * What a person card shows: the user, the viewer (login_user_info), how they relate, the user's live, location and
 * fans family.
 */
public class PersonUserData extends OrmObject {
    public AlaUserInfoData user_info;
    public AlaUserInfoData login_user_info;
    public AlaRelationData relation_info;
    public AlaLiveInfoData live_info;
    public LocationInfo location_info;
    public FansFamilyInfo family_info;

    public static class LocationInfo extends OrmObject {
        public String location;
    }
}
