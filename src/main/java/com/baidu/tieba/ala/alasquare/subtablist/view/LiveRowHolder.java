/*
 * Keeps a SubListLiveRow in a list view holder, passing the row's root view to the base holder.
 */
package com.baidu.tieba.ala.alasquare.subtablist.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;

public class LiveRowHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public SubListLiveRow liveRow;

    public LiveRowHolder(SubListLiveRow subListLiveRow) {
        super(subListLiveRow.getView());
        this.liveRow = subListLiveRow;
    }
}
