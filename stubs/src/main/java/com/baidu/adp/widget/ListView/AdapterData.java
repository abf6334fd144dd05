// Stands in for the host app's list row data (com.baidu.adp), ListItemData under the name some rows give it: its
// type picks the typed adapter that shows it.
package com.baidu.adp.widget.ListView;

import com.baidu.adp.BdUniqueId;

public interface AdapterData extends ListItemData {
    BdUniqueId getType();
}
