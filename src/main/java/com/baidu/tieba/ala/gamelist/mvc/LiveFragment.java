/*
 * Shows one tab of the game live sub list in a type list with one adapter for rows of two lives.
 * onCreate builds the model from the sort type, list id, entry name and label name in the
 * arguments, and onCreateView builds the list and its next-page footer. onLazyLoad starts the
 * first load, and reaching the bottom asks the model for more. Each load resets the list from the
 * model's rows and updates the footer text.
 */
package com.baidu.tieba.ala.gamelist.mvc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tieba.ala.ItemClickListener;
import com.baidu.tieba.ala.gamelist.data.GameLiveRowData;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;
import com.baidu.tieba.pluginAla.R;

import java.util.Collections;

/**
 * One tab of the game live sub list: the lives of the entry in rows of two, in the tab's sort, paged on scroll.
 */
public class LiveFragment extends BaseFragment {
    private AlaSubListGameLiveModel model;
    private BdTypeListView listView;
    private PbListView nextPage;

    /**
     * Only type, list id, entry name, label name and nav title go into the arguments; the type is
     * used as the model's sort type.
     */
    public static LiveFragment newInstance(int type, int listId, String entryName, String labelName, String bitmapWHRatio, String navTitle, boolean isShowTab) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("list_id", listId);
        args.putString("entry_name", entryName);
        args.putString("label_name", labelName);
        args.putString("nav_title", navTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The callback reads listView and nextPage, which exist only after onCreateView, so a load
        // must not finish before the view is built; onLazyLoad is where the first load starts.
        model = new AlaSubListGameLiveModel(getUniqueId(), new AlaSubListGameLiveModel.Callback() {
            @Override
            public void onError(int error, String errorString) {
                showToast(errorString);
            }

            @Override
            public void onLoaded(boolean hasMore, boolean fromCache) {
                // The list is reset with the model's rows on each load.
                listView.setData(model.getRows());
                // The footer text says whether more pages remain.
                nextPage.setText(getString(hasMore ? R.string.list_has_more : R.string.list_no_more));
            }
        });
        model.setSortType(args.getInt("type"));
        model.setListId(args.getInt("list_id"));
        model.setEntryName(args.getString("entry_name"));
        model.setLabelName(args.getString("label_name"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new BdTypeListView(getActivity());
        listView.addAdapters(Collections.singletonList(new RowAdapter()));
        nextPage = new PbListView(getActivity());
        listView.setNextPage(nextPage);
        // There is no guard here: each time the list reports reaching the bottom, loadMore is
        // called.
        listView.setOnSrollToBottomListener(() -> model.loadMore());
        return listView;
    }

    @Override
    public void onLazyLoad() {
        model.refresh();
    }

    @Override
    public void onChangeSkinType(int skinType) {
    }

    private void openLiveRoom(ThreadData thread) {
        // Opens the room with the fixed source key and the tab's nav title.
        SubLiveListAdapter.openLiveRoom(getActivity(), thread, "game_live_sub_list", getArguments().getString("nav_title"));
    }

    /** A row of two live cells. */
    private class RowAdapter extends TypeAdapter<GameLiveRowData, ListViewHolderBase.ListViewHolderBaseItem> {
        /**
         * One listener per adapter sends every tapped cell's thread to openLiveRoom.
         */
        private final ItemClickListener clickListener = LiveFragment.this::openLiveRoom;

        RowAdapter() {
            super(getActivity(), GameLiveRowData.TYPE);
        }

        @Override
        protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
            LinearLayout row = new LinearLayout(mContext);
            // Two cells of width 0 and weight 1 share the row equally; -2 is wrap content for the
            // height.
            for (int i = 0; i < 2; i++) {
                View cell = SubLiveListAdapter.inflateCell(getPageContext(), row);
                row.addView(cell, new LinearLayout.LayoutParams(0, -2, 1));
            }
            return new ListViewHolderBase.ListViewHolderBaseItem(row);
        }

        @Override
        protected View onFillViewHolder(int position, View convertView, ViewGroup parent, GameLiveRowData data, ListViewHolderBase.ListViewHolderBaseItem holder) {
            LinearLayout row = (LinearLayout) holder.getView();
            // The first cell gets firstItem and the second gets secondItem, which may be missing
            // on a row with a single live.
            SubLiveListAdapter.bindCell(row.getChildAt(0), data.firstItem, clickListener);
            SubLiveListAdapter.bindCell(row.getChildAt(1), data.secondItem, clickListener);
            return row;
        }
    }
}
