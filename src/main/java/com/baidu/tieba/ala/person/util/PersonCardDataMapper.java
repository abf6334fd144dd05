/*
 * Builds a PersonUserData from a fans or follows list entry. It copies the user's id, names and
 * portrait into a new AlaUserInfoData, and the has_concerned flag into a new AlaRelationData as
 * follow_status.
 */
package com.baidu.tieba.ala.person.util;

import com.baidu.ala.data.AlaRelationData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.data.PersonUserData;
import com.baidu.tieba.ala.person.data.FansAndFollowedUserData;

/**
 * Makes the card data of a user in the fans or follows list.
 */
public class PersonCardDataMapper {
    /**
     * Fields that are not copied keep the defaults of the new objects. A null user throws a
     * NullPointerException at the first field read.
     */
    public static PersonUserData map(FansAndFollowedUserData user) {
        PersonUserData data = new PersonUserData();
        data.user_info = new AlaUserInfoData();
        data.user_info.user_id = user.id;
        data.user_info.user_name = user.user_name;
        data.user_info.user_nickname = user.user_nickname;
        data.user_info.portrait = user.portrait;
        data.relation_info = new AlaRelationData();
        data.relation_info.follow_status = user.has_concerned;
        return data;
    }
}
