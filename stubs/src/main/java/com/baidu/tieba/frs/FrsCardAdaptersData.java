// Stands in for the host app's forum list (com.baidu.tieba.frs): posted so the plug-in adds the adapters of its cards,
// each for the data type it is made for.
package com.baidu.tieba.frs;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;

import java.util.ArrayList;
import java.util.List;

public class FrsCardAdaptersData {
    private final TbPageContext<?> pageContext;
    private final BdUniqueId pageId;
    private final List<TypeAdapter> adapters = new ArrayList<>();

    public FrsCardAdaptersData(TbPageContext<?> pageContext, BdUniqueId pageId) {
        this.pageContext = pageContext;
        this.pageId = pageId;
    }

    public TbPageContext<?> getPageContext() {
        return pageContext;
    }

    public BdUniqueId getPageId() {
        return pageId;
    }

    public void addAdapter(TypeAdapter adapter) {
        adapters.add(adapter);
    }

    public List<TypeAdapter> getAdapters() {
        return adapters;
    }
}
