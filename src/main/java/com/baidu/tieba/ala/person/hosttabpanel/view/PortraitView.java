/*
 * A round HeadImageView that loads the anchor's portrait from PortraitData, with a typed
 * ViewHolder for the adapter.
 */
package com.baidu.tieba.ala.person.hosttabpanel.view;

import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.ala.person.hosttabpanel.data.PortraitData;

/**
 * The anchor's portrait at the top of the host tab.
 */
public class PortraitView extends HeadImageView {
    public PortraitView(TbPageContext<?> pageContext) {
        super(pageContext.getPageActivity());
        // Rounding is set once at construction, so every portrait bound to this view is drawn
        // round.
        setIsRound(true);
    }

    public void bindData(PortraitData data) {
        // Only data.portrait is read from the data object.
        startLoad(data.portrait, 12, false);
    }

    public void onDestroy() {
        // Called on teardown; it only clears a running animation and leaves the loaded image to
        // HeadImageView.
        clearAnimation();
    }

    public static class ViewHolder extends TypeAdapter.ViewHolder {
        public final PortraitView portraitView;

        public ViewHolder(PortraitView view) {
            super(view);
            portraitView = view;
        }
    }
}
