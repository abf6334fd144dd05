/*
 * Base for the fragments of the video square tabs. Subclasses supply the background and foreground
 * hooks and reloadData. Once the activity exists, the current skin type is applied, and a press on
 * the network refresh button runs the parent's handling before reloadData. getTabInfo returns null
 * unless a subclass overrides it.
 */
package com.baidu.tieba.ala.alasquare;

import android.os.Bundle;

import com.baidu.ala.data.AlaSquareTabInfo;
import com.baidu.ala.refresh.AlaAutoRefreshFragment;
import com.baidu.tbadk.core.TbadkCoreApplication;

public abstract class AlaSquareBaseFragment extends AlaAutoRefreshFragment {
    public abstract void enterBackground();

    public abstract void enterForeground();

    protected abstract void reloadData();

    public AlaSquareTabInfo getTabInfo() {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onChangeSkinType(TbadkCoreApplication.getInst().getSkinType());
    }

    protected void onNetRefreshButtonClicked() {
        super.onNetRefreshButtonClicked();
        reloadData();
    }
}
