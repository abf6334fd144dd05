/*
 * Shows one tab of lives, loaded and paged by an AlaShowLiveModel. newInstance stores the entry
 * type in the arguments, and onCreate hands that type to a new model whose listener updates this
 * fragment. onCreateView builds the list with one RowAdapter per row item type and a footer.
 * onLazyLoad starts the first load, and scrolling to the bottom asks for more. Each load result
 * replaces the list data and the footer text, so the listener relies on listView and nextPage,
 * which onCreateView creates.
 */
package com.baidu.tieba.ala.showlive.mvc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.lib.location.LocationHelper;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tieba.ala.ItemClickListener;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;
import com.baidu.tieba.ala.showlive.data.ShowLivePairItem;
import com.baidu.tieba.ala.showlive.data.ShowLiveTripleItem;
import com.baidu.tieba.pluginAla.R;

import java.util.Arrays;

/**
 * One tab of the show-live screen: the lives of its entry type in rows of two (three for type 3), paged on scroll.
 */
public class ShowLiveFragment extends BaseFragment {
    private AlaShowLiveModel model;
    private BdTypeListView listView;
    private PbListView nextPage;
    /**
     * Created once and shared by every cell that RowAdapter binds, so each tap opens that cell's
     * thread.
     */
    private final ItemClickListener clickListener = this::openLiveRoom;

    /**
     * onCreate reads "entry_type" back with getArguments().getInt, so the fragment has to be made
     * here; otherwise getArguments() is null there.
     */
    public static ShowLiveFragment newInstance(int entryType) {
        ShowLiveFragment fragment = new ShowLiveFragment();
        Bundle args = new Bundle();
        args.putInt("entry_type", entryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new AlaShowLiveModel(getUniqueId(), new AlaShowLiveModel.ShowLiveListener() {
            @Override
            public void onDataLoaded(boolean hasMore, boolean isPreInsurance) {
                // Sets the whole item list from the model on every load, for the first page and
                // for later pages alike.
                listView.setData(model.getAdapterItems());
                nextPage.setText(getString(hasMore ? R.string.list_has_more : R.string.list_no_more));
            }

            @Override
            public void onLoadError(int error, String errorString) {
                // A failed load only shows a toast, and the rows already shown stay.
                showToast(errorString);
            }
        });
        model.setEntryType(getArguments().getInt("entry_type"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new BdTypeListView(getActivity());
        // Each adapter is registered with an item class's TYPE, so pair items get two-cell rows
        // and triple items get three-cell rows.
        listView.addAdapters(Arrays.asList(new RowAdapter(ShowLivePairItem.TYPE, 2), new RowAdapter(ShowLiveTripleItem.TYPE, 3)));
        nextPage = new PbListView(getActivity());
        listView.setNextPage(nextPage);
        // Called on every reach of the bottom. Whether another page exists is left to the model.
        listView.setOnSrollToBottomListener(() -> model.loadMore());
        return listView;
    }

    /** The lists are asked for with where the device is (the nearby tab sorts by it); with no location, with none. */
    @Override
    public void onLazyLoad() {
        // refresh runs inside the callback, so the first load waits for the location reply. With
        // no address, lat and lng keep whatever the model already holds.
        LocationHelper.getInstance().requestLocation(false, (errorCode, message, address) -> {
            if (address != null) {
                model.setLat(address.getLatitude());
                model.setLng(address.getLongitude());
            }
            model.refresh();
        });
    }

    private void openLiveRoom(ThreadData thread) {
        SubLiveListAdapter.openLiveRoom(getActivity(), thread, "show_live_second_page", null);
    }

    /** A row of two or three live cells. */
    private class RowAdapter extends TypeAdapter<Object, ListViewHolderBase.ListViewHolderBaseItem> {
        /**
         * Must equal the number of ThreadData fields of the item type this adapter serves, because
         * onFillViewHolder indexes threads up to cells - 1.
         */
        private final int cells;

        RowAdapter(BdUniqueId type, int cells) {
            super(getActivity(), type);
            this.cells = cells;
        }

        @Override
        protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
            LinearLayout row = new LinearLayout(mContext);
            for (int i = 0; i < cells; i++) {
                // Width 0 with weight 1 gives every cell an equal share of the row, a half for
                // pairs and a third for triples, and -2 is WRAP_CONTENT height.
                row.addView(SubLiveListAdapter.inflateCell(getPageContext(), row), new LinearLayout.LayoutParams(0, -2, 1));
            }
            return new ListViewHolderBase.ListViewHolderBaseItem(row);
        }

        @Override
        protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
            LinearLayout row = (LinearLayout) holder.getView();
            // Builds the threads in field order, left to right, so threads[i] matches the i-th
            // child cell added in onCreateViewHolder.
            ThreadData[] threads = data instanceof ShowLiveTripleItem
                    ? new ThreadData[]{((ShowLiveTripleItem) data).first, ((ShowLiveTripleItem) data).middle, ((ShowLiveTripleItem) data).third}
                    : new ThreadData[]{((ShowLivePairItem) data).first, ((ShowLivePairItem) data).second};
            for (int i = 0; i < cells; i++) {
                SubLiveListAdapter.bindCell(row.getChildAt(i), threads[i], clickListener);
            }
            return row;
        }
    }
}
