/*
 * Carries no data; it only reports placeholderType, so the row is drawn by PlaceholderAdapter.
 */
package com.baidu.tieba.ala.person.hosttabpanel.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.AdapterData;
import com.baidu.tieba.card.data.BaseCardData;

public class PlaceholderData extends BaseCardData implements AdapterData {
    public static BdUniqueId placeholderType = BdUniqueId.gen();

    @Override
    public BdUniqueId getType() {
        return placeholderType;
    }
}
