package com.baidu.tieba.ala.attention.message;

import com.baidu.tbadk.core.data.ThreadData;

import java.util.ArrayList;
import java.util.List;

import tbclient.GetFocus.DataRes;

/**
 * One page of the followed users' lives: its number, whether more follow, and its threads.
 */
public class AttentionLiveListData {
    public int pn;
    public int has_more;
    public List<ThreadData> threadList = new ArrayList<>();

    public void parse(DataRes data) {
        if (data == null) {
            return;
        }
        pn = data.pn == null ? 0 : data.pn;
        has_more = data.has_more == null ? 0 : data.has_more;
        for (tbclient.ThreadInfo info : data.thread_list) {
            ThreadData thread = new ThreadData();
            thread.parseProtobuf(info);
            threadList.add(thread);
        }
    }
}
