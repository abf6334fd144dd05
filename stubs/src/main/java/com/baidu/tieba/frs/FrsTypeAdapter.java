// Stands in for the host app's forum list adapter base (com.baidu.tieba.frs): a typed row adapter that knows its page,
// the forum's data and the list it fills.
package com.baidu.tieba.frs;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;

public abstract class FrsTypeAdapter<T, V extends ListViewHolderBase.ListViewHolderBaseItem> extends TypeAdapter<Object, ListViewHolderBase.ListViewHolderBaseItem> {
    protected TbPageContext<?> mPageContext;
    protected BdUniqueId mPageId;
    protected FrsViewData frsData;
    protected BdTypeListView parentListView;
    private int cardType;

    public FrsTypeAdapter(TbPageContext<?> pageContext, BdUniqueId pageId, BdUniqueId type) {
        super(pageContext.getPageActivity(), type);
        mPageContext = pageContext;
        mPageId = pageId;
    }

    public void bindPageContext(TbPageContext<?> pageContext, BdUniqueId pageId) {
        mPageContext = pageContext;
        mPageId = pageId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        return convertView;
    }
}
