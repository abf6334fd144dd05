package com.baidu.tieba.ala.personcenter.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.AdapterData;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.tieba.card.data.BaseCardData;

/**
 * A row of the personal centre: the centre's data and, for a live card, the live. Rows of this type are live cards;
 * the other rows override the type.
 */
public class PersonCenterItem extends BaseCardData implements AdapterData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    private PersonCenterData personCenterData;
    private AlaLiveInfoData liveInfo;

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }

    public PersonCenterData getPersonCenterData() {
        return personCenterData;
    }

    public void setPersonCenterData(PersonCenterData personCenterData) {
        this.personCenterData = personCenterData;
    }

    public AlaLiveInfoData getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(AlaLiveInfoData liveInfo) {
        this.liveInfo = liveInfo;
    }
}
