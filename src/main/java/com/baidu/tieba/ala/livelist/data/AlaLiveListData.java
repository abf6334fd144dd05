package com.baidu.tieba.ala.livelist.data;

import com.baidu.tbadk.core.data.ThreadData;

import java.util.LinkedList;
import java.util.List;

import tbclient.LiveLabelInfo;
import tbclient.LiveTabliveSubTab.DataRes;

/**
 * One page of a live sub tab: its threads, the entries (labels) above them, and whether more pages follow.
 */
public class AlaLiveListData {
    public int has_more;
    public LinkedList<ThreadData> threadList = new LinkedList<>();
    public List<LiveLabelInfo> entryList = new LinkedList<>();

    public void setData(DataRes data) {
        if (data == null) {
            return;
        }
        has_more = data.has_more == null ? 0 : data.has_more;
        for (tbclient.ThreadInfo info : data.thread_list) {
            ThreadData thread = new ThreadData();
            thread.parseProtobuf(info);
            threadList.add(thread);
        }
        entryList.addAll(data.entry_list);
    }
}
