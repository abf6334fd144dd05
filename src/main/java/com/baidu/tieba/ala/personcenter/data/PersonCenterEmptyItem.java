package com.baidu.tieba.ala.personcenter.data;

import com.baidu.adp.BdUniqueId;

/**
 * A row of the personal centre, shown in place of the live history when the user has no lives.
 */
public class PersonCenterEmptyItem extends PersonCenterItem {
    public static final BdUniqueId TYPE = BdUniqueId.gen();

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
