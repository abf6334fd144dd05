/*
 * Backs the recommended strip of the forum list with ThreadData cells. It reuses
 * SubLiveListAdapter's cell layout and binder. setData keeps its own copy of the list's contents
 * and refreshes the views. Cells are made non-clickable, so taps go to the containing view rather
 * than to a cell.
 */
package com.baidu.tieba.ala.livecard.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lives of the forum list's recommended strip, one cell each.
 */
public class InsertLiveListAdapter extends BaseAdapter {
    private final TbPageContext<?> pageContext;
    private final List<ThreadData> lives = new ArrayList<>();

    public InsertLiveListAdapter(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
    }

    public void setData(List<ThreadData> list) {
        lives.clear();
        if (list != null) {
            // The elements are copied into the adapter's own list, so later changes to the
            // caller's list are not seen; a null list leaves the strip empty.
            lives.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ThreadData getThreadData(int position) {
        // Out-of-range positions give null instead of throwing; for example, position 3 of a
        // two-item list returns null.
        return position >= 0 && position < lives.size() ? lives.get(position) : null;
    }

    @Override
    public int getCount() {
        return lives.size();
    }

    @Override
    public Object getItem(int position) {
        return getThreadData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : SubLiveListAdapter.inflateCell(pageContext, parent);
        SubLiveListAdapter.bindCell(cell, lives.get(position), null);
        // Must come after bindCell. bindCell sets a click listener, which makes the view
        // clickable; turning clickable off afterwards stops the cell from handling taps.
        cell.setClickable(false);
        return cell;
    }
}
