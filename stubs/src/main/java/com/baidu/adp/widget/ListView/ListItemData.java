// Stands in for the host app's list item data (com.baidu.adp): a typed list's item names the type its adapter is
// registered for.
package com.baidu.adp.widget.ListView;

import com.baidu.adp.BdUniqueId;

public interface ListItemData {
    BdUniqueId getType();
}
