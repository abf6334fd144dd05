/*
 * Marks the footer row; it has no fields, and its type id routes it to FooterAdapter.
 */
package com.baidu.tieba.ala.person.hosttabpanel.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.AdapterData;
import com.baidu.tieba.card.data.BaseCardData;

public class FooterData extends BaseCardData implements AdapterData {
    /**
     * Generated once per class load; getType returns it for every instance.
     */
    public static BdUniqueId footerType = BdUniqueId.gen();

    @Override
    public BdUniqueId getType() {
        return footerType;
    }
}
