/*
 * Shows the followed users' live threads from AttentionLiveListModel. inflateLayout builds the
 * views, hooks up a footer and the adapter, and then asks the model for data. The model's callback
 * then refreshes the adapter, the empty view and the footer text, or shows a toast on error. The
 * adapter reads the model's data list directly, so each success only notifies it. Scrolling to the
 * bottom asks for the page after the model's current one while the model reports more.
 */
package com.baidu.tieba.ala.attention;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.attention.data.AttentionLiveItem;
import com.baidu.tieba.ala.attention.data.AttentionLiveListCallback;
import com.baidu.tieba.ala.attention.model.AttentionLiveListModel;
import com.baidu.tieba.ala.attention.view.ThreadLiveAndRecordUserInfoLayout;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

/**
 * The followed users' lives: a row each with the author header, cover and title, paged on scroll. A tap opens the
 * live room.
 */
public class AlaAttentionLiveListView {
    private final TbPageContext<?> pageContext;
    private final AttentionLiveListModel model;
    private final LiveAdapter adapter = new LiveAdapter();
    private View rootView;
    private BdListView listView;
    private TextView emptyView;
    private PbListView nextPage;

    public AlaAttentionLiveListView(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
        model = new AttentionLiveListModel(pageContext);
        // The callback uses emptyView and nextPage, which exist only after inflateLayout, so no
        // load may finish before that.
        model.setCallback(new AttentionLiveListCallback() {
            @Override
            public void onSuccess() {
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(model.getDataList().isEmpty() ? View.VISIBLE : View.GONE);
                // The footer text follows the model's has-more flag after each page.
                nextPage.setText(pageContext.getString(model.getHasMore() ? R.string.list_has_more : R.string.list_no_more));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                pageContext.showToast(errorMsg);
            }
        });
    }

    public void inflateLayout(int layoutId) {
        rootView = LayoutInflater.from(pageContext.getPageActivity()).inflate(layoutId, null);
        ((NavigationBar) rootView.findViewById(R.id.attention_live_navigation_bar)).addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        ((NavigationBar) rootView.findViewById(R.id.attention_live_navigation_bar)).setCenterTextTitle(pageContext.getString(R.string.ala_attention_live_title));
        emptyView = (TextView) rootView.findViewById(R.id.attention_live_empty);
        listView = (BdListView) rootView.findViewById(R.id.attention_live_list);
        nextPage = new PbListView(pageContext.getPageActivity());
        listView.setNextPage(nextPage);
        listView.setAdapter(adapter);
        listView.setOnSrollToBottomListener(() -> {
            // Loads currentPn + 1 only while the model reports more. At page 2 with more, it asks
            // for page 3.
            if (model.getHasMore()) {
                model.loadPage(model.getCurrentPn() + 1);
            }
        });
        // Started last, so the views the callback uses are already in place.
        model.refreshData();
    }

    public View getRootView() {
        return rootView;
    }

    public void onChangeSkinType(int skinType) {
        // Notifying makes getView run again, which reapplies the header skin.
        adapter.notifyDataSetChanged();
    }

    public void onDestroy() {
        model.cancelLoadData();
    }

    private void openLiveRoom(ThreadData thread) {
        SubLiveListAdapter.openLiveRoom(pageContext.getPageActivity(), thread, "attention_live_list", null);
    }

    private class LiveAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return model.getDataList().size();
        }

        @Override
        public AttentionLiveItem getItem(int position) {
            return model.getDataList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Every field and the click listener are set again below, so
            // nothing from the previous item stays.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_attention_live_item, parent, false);
            final ThreadData thread = getItem(position).threadItem;
            ThreadLiveAndRecordUserInfoLayout header = (ThreadLiveAndRecordUserInfoLayout) row.findViewById(R.id.attention_live_item_user);
            header.bindData(thread);
            // The skin is read on each bind, so rows follow the current skin.
            header.changeSkinType(pageContext, TbadkCoreApplication.getInst().getSkinType());
            ((TextView) row.findViewById(R.id.attention_live_item_title)).setText(thread.getTitle());
            ((TbImageView) row.findViewById(R.id.attention_live_item_cover)).startLoad(thread.getLiveInfo() == null ? null : thread.getLiveInfo().cover, 10, false);
            // thread is final, so each listener opens the live of its own binding.
            row.setOnClickListener(v -> openLiveRoom(thread));
            return row;
        }
    }
}
