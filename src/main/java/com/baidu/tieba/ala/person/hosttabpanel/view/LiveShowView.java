/*
 * Text row showing the live title from LiveShowData, with a typed ViewHolder for the adapter.
 */
package com.baidu.tieba.ala.person.hosttabpanel.view;

import android.widget.TextView;

import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.hosttabpanel.data.LiveShowData;

/**
 * The title of the live the room shows.
 */
public class LiveShowView extends TextView {
    public LiveShowView(TbPageContext<?> pageContext) {
        super(pageContext.getPageActivity());
    }

    public void bindData(LiveShowData data) {
        // A null liveShowData or a null mLiveInfo sets the text to null, which TextView shows as
        // empty.
        setText(data.liveShowData != null && data.liveShowData.mLiveInfo != null ? data.liveShowData.mLiveInfo.getLiveTitle() : null);
    }

    public void onDestroy() {
        // Called on teardown; it only stops any running animation on the view.
        clearAnimation();
    }

    public static class ViewHolder extends TypeAdapter.ViewHolder {
        public final LiveShowView liveShowView;

        public ViewHolder(LiveShowView view) {
            super(view);
            liveShowView = view;
        }
    }
}
