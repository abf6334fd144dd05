package com.baidu.tieba.ala.personcenter.data;

import com.baidu.adp.BdUniqueId;

/**
 * A row of the personal centre: the user's level and experience.
 */
public class PersonCenterLevelItem extends PersonCenterItem {
    public static final BdUniqueId TYPE = BdUniqueId.gen();

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
