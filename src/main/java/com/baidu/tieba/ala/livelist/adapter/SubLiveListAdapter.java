/*
 * Lists live threads one per row and holds the shared cell logic used by other adapters.
 * inflateCell creates a cell and bindCell fills it, and both are static so other adapters can
 * reuse them. openLiveRoom builds the room config from a thread and posts it as message 2002001.
 * setLiveList copies the caller's list and refreshes the view.
 */
package com.baidu.tieba.ala.livelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.ItemClickListener;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One live a row: cover, title, author and audience. A tap reports the live to the listener.
 */
public class SubLiveListAdapter extends BaseAdapter {
    private final TbPageContext<?> pageContext;
    private final ItemClickListener listener;
    private final List<ThreadData> liveList = new ArrayList<>();

    public SubLiveListAdapter(TbPageContext<?> pageContext, ItemClickListener listener) {
        this.pageContext = pageContext;
        this.listener = listener;
    }

    public void setLiveList(List<ThreadData> list) {
        liveList.clear();
        if (list != null) {
            liveList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return liveList.size();
    }

    @Override
    public ThreadData getItem(int position) {
        // Unlike InsertLiveListAdapter, an out-of-range position throws IndexOutOfBoundsException
        // here.
        return liveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is rebound in full; bindCell resets its visibility and click listener,
        // so no state carries over from the previous row.
        View cell = convertView != null ? convertView : inflateCell(pageContext, parent);
        bindCell(cell, getItem(position), listener);
        return cell;
    }

    public static View inflateCell(TbPageContext<?> pageContext, ViewGroup parent) {
        // Inflated against the parent without attaching, so the list view can add it and the
        // parent's layout params apply.
        return LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_live_cell, parent, false);
    }

    /** Fills a cell of layout ala_live_cell; a null thread hides it but keeps its place. */
    public static void bindCell(View cell, final ThreadData thread, final ItemClickListener listener) {
        if (thread == null) {
            // INVISIBLE rather than GONE, so an empty slot still takes its space in a row or grid.
            cell.setVisibility(View.INVISIBLE);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        ((TextView) cell.findViewById(R.id.live_cell_title)).setText(thread.getTitle());
        ((TextView) cell.findViewById(R.id.live_cell_name)).setText(thread.getAuthor() == null ? null : thread.getAuthor().getName_show());
        // A thread without live info shows an audience of 0.
        int audience = thread.getLiveInfo() == null ? 0 : thread.getLiveInfo().audience_count;
        ((TextView) cell.findViewById(R.id.live_cell_count)).setText(cell.getResources().getString(R.string.square_audience_label, StringHelper.formatCount(audience)));
        ((TbImageView) cell.findViewById(R.id.live_cell_cover)).startLoad(thread.getLiveInfo() == null ? null : thread.getLiveInfo().cover, 10, false);
        // A listener is set even when listener is null; the tap then does nothing. The lambda
        // captures this thread, so each rebind replaces it.
        cell.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(thread);
            }
        });
    }

    /** Opens the live room of the thread (message 2002001), marked with the list it was opened from. */
    public static void openLiveRoom(Context context, ThreadData thread, String from, String title) {
        // Returns without opening anything when the thread, its live info or its author is
        // missing, since the config needs all three.
        if (thread == null || thread.getLiveInfo() == null || thread.getAuthor() == null) {
            return;
        }
        // A null account is passed as an empty string. The host flag is true only when the current
        // account equals the author's user id.
        String account = TbadkCoreApplication.getCurrentAccount();
        AlaLiveInfoCoreData liveInfo = new AlaLiveInfoCoreData();
        liveInfo.fillWithInfoData(thread.getLiveInfo());
        liveInfo.userName = thread.getAuthor().getUserName();
        AlaLiveRoomActivityConfig config = new AlaLiveRoomActivityConfig(context, liveInfo, null, from,
                account == null ? "" : account, TextUtils.equals(account, thread.getAuthor().getUserId()), title, null);
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, config));
    }
}
