/*
 * Holds a portrait string, a live id and a live type for one row. The live type starts at 2 until
 * it is set, and portraitType routes the row to PortraitAdapter.
 */
package com.baidu.tieba.ala.person.hosttabpanel.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.AdapterData;
import com.baidu.tieba.card.data.BaseCardData;

public class PortraitData extends BaseCardData implements AdapterData {
    public static BdUniqueId portraitType = BdUniqueId.gen();
    public int liveType = 2;
    public long liveId;
    public String portrait;

    @Override
    public BdUniqueId getType() {
        return portraitType;
    }
}
