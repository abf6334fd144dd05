/*
 * Shows one red packet list for the type it was built with. The rows come from a private item list
 * through an inline adapter, with the total above them, pull-to-refresh and a load-more footer.
 * setData replaces the rows rather than appending, so callers pass the whole list each time. The
 * caller hands in the listeners for refresh, reaching the bottom and the identity-check link, and
 * the view only wires them to its widgets. onDestroy releases the pull view.
 */
package com.baidu.tieba.ala.redpacket.myredpacket.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.redpacket.data.RedPacketData;
import com.baidu.tieba.ala.redpacket.data.RedPacketItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A red packet list (type 1 sent, 2 received, 3 the shares of one sent packet) under the total
 * amount and the link to the identity check that cashing needs.
 */
public class MyRedPacketView {
    public interface OnVerifyClickListener {
        void onVerifyClick();
    }

    private final TbPageContext<?> pageContext;
    /**
     * 1 picks the sent total text; any other value picks the received text.
     */
    private final int type;
    private final View rootView;
    private final ViewGroup container;
    private final BdListView listView;
    private final TextView totalView;
    private final PullRefreshView pullView;
    private final PbListView footerView;
    /**
     * Backing list of the adapter; only setData changes it.
     */
    private final List<RedPacketItem> items = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position serves as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and inflation happens only without one; every field is set
            // again below, so no stale text remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_my_red_packet_item, parent, false);
            }
            RedPacketItem item = items.get(position);
            ((TextView) convertView.findViewById(R.id.ala_my_red_packet_item_name)).setText(item.userName);
            ((TextView) convertView.findViewById(R.id.ala_my_red_packet_item_time)).setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(item.time * 1000)));
            ((TextView) convertView.findViewById(R.id.ala_my_red_packet_item_money)).setText(
                    pageContext.getString(R.string.ala_red_packet_money, item.money / 100.0f));
            return convertView;
        }
    };

    public MyRedPacketView(TbPageContext<?> pageContext, int type, BdUniqueId pageId) {
        this.pageContext = pageContext;
        this.type = type;
        rootView = LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_my_red_packet_view, null);
        container = (ViewGroup) rootView.findViewById(R.id.ala_my_red_packet_container);
        listView = (BdListView) rootView.findViewById(R.id.ala_my_red_packet_list);
        totalView = (TextView) rootView.findViewById(R.id.ala_my_red_packet_total);
        listView.setAdapter(adapter);
        pullView = new PullRefreshView(pageContext);
        listView.setPullRefresh(pullView);
        footerView = new PbListView(pageContext.getPageActivity());
        // The footer is built once here and attached by setData only when there are rows.
        footerView.createView();
    }

    public View getRootView() {
        return rootView;
    }

    /** Where the empty and failure views go. */
    public ViewGroup getContainer() {
        return container;
    }

    public void setOnPullToRefreshListener(PullRefreshView.OnPullRefreshListener listener) {
        pullView.setListPullRefreshListener(listener);
    }

    public void setOnSrollToBottomListener(BdListView.OnScrollToBottomListener listener) {
        listView.setOnSrollToBottomListener(listener);
    }

    /**
     * Each call replaces the verify link's click listener.
     */
    public void setOnVerifyClickListener(final OnVerifyClickListener listener) {
        rootView.findViewById(R.id.ala_my_red_packet_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVerifyClick();
            }
        });
    }

    /** Shows every row the model holds, the total in cents, and whether more pages follow. */
    public void setData(RedPacketData data, boolean hasMore) {
        // Clearing before adding keeps the rows matching the latest data.
        items.clear();
        if (data.itemList != null) {
            items.addAll(data.itemList);
        }
        adapter.notifyDataSetChanged();
        totalView.setText(pageContext.getString(type == 1 ? R.string.ala_my_red_packet_sent_total : R.string.ala_my_red_packet_received_total,
                data.totalMoney / 100.0f));
        // An empty list gets no footer, so no load-more or no-more line shows under nothing.
        listView.setNextPage(items.isEmpty() ? null : footerView);
        // hasMore comes from the caller's argument, not from data.hasMore.
        if (hasMore) {
            footerView.showLoadMore();
        } else {
            footerView.showNoMore();
        }
    }

    public void completePullRefresh() {
        listView.completePullRefresh();
    }

    /** A next page that failed: the footer stops loading. */
    public void stopLoadMore() {
        // Ends the footer's loading state after a failed page; rows stay as they are.
        footerView.endLoadData();
    }

    public void hideListView() {
        listView.setVisibility(View.GONE);
    }

    public void showListView() {
        listView.setVisibility(View.VISIBLE);
    }

    public void onChangeSkinType(int skinType) {
    }

    public void onDestroy() {
        pullView.release();
    }
}
