package com.baidu.tieba.ala.personcenter.data;

import com.baidu.adp.BdUniqueId;

/**
 * A row of the personal centre: the entry to edit the user's live profile.
 */
public class PersonCenterEditItem extends PersonCenterItem {
    public static final BdUniqueId TYPE = BdUniqueId.gen();

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
