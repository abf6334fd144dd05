/*
 * Shows the followed-live list page. onCreate builds the list view, inflates its layout, uses its
 * root as the content and then logs a statistics event. Skin changes and destruction are passed on
 * to the view.
 */
package com.baidu.tieba.ala.attention;

import android.os.Bundle;

import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.pluginAla.R;

public class AlaAttentionLiveListActivity extends BaseActivity<AlaAttentionLiveListActivity> {
    private AlaAttentionLiveListView attentionListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before getRootView can be used as the content view.
        this.attentionListView = new AlaAttentionLiveListView(getPageContext());
        this.attentionListView.inflateLayout(R.layout.ala_attention_live);
        setContentView(this.attentionListView.getRootView());
        TiebaStatic.log("c11832");
    }

    @Override
    protected void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        // The null check covers calls that arrive before onCreate has created the view.
        if (this.attentionListView != null) {
            this.attentionListView.onChangeSkinType(skinType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.attentionListView != null) {
            this.attentionListView.onDestroy();
        }
    }
}
