package com.baidu.tieba.ala.alasquare.data;

import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

import java.util.ArrayList;
import java.util.List;

/**
 * The list work of the square's recommend feed: threads become items (a live, thread_type 49, or
 * another thread), pages are merged or replace the list, the list is kept under its cap, and the
 * activities are put in.
 */
public class RecommendListHelper {
    public static void addThreadItems(List<ListItemData> into, List<ThreadData> threads) {
        if (into == null || threads == null) {
            return;
        }
        for (ThreadData thread : threads) {
            if (thread != null) {
                into.add(thread.getThreadType() == 49 ? new SquareLiveData(thread) : new SquareGameItem(thread));
            }
        }
    }

    public static void resetOnRefresh(List<ListItemData> items) {
        if (items != null) {
            items.clear();
        }
    }

    public static void clearActivityItems(List<ListItemData> items) {
        if (items != null) {
            items.removeIf(item -> item instanceof SquareActiveItem);
        }
    }

    /** A page loaded on scroll is added to the list; any other replaces it. */
    public static <T> List<T> mergeList(List<T> old, List<? extends T> page, boolean loadMore) {
        List<T> merged = new ArrayList<>();
        if (loadMore && old != null) {
            merged.addAll(old);
        }
        if (page != null) {
            merged.addAll(page);
        }
        return merged;
    }

    public static List<ThreadData> mergeActivityList(List<ThreadData> old, List<ThreadData> page, boolean loadMore) {
        return mergeList(old, page, loadMore);
    }

    public static List<ThreadData> mergeThreadList(List<ThreadData> old, List<ThreadData> page, boolean loadMore) {
        return mergeList(old, page, loadMore);
    }

    public static List<ListItemData> mergeListItems(List<ListItemData> old, List<ListItemData> page, boolean loadMore) {
        return mergeList(old, page, loadMore);
    }

    /**
     * Keeps the list at most max long, dropping at least step items once it is over: the oldest when a
     * page was added on scroll, the last ones otherwise. Returns how many were dropped.
     */
    public static int trimList(List<?> list, int max, int step, boolean loadMore) {
        if (list == null || list.size() <= max) {
            return 0;
        }
        int count = Math.min(list.size(), Math.max(list.size() - max, step));
        for (int i = 0; i < count; i++) {
            list.remove(loadMore ? 0 : list.size() - 1);
        }
        return count;
    }

    /**
     * Puts the activities at the head of the list, and the card of all activities at its index (the
     * end when the list is shorter).
     */
    public static List<ListItemData> insertActivityItems(List<ListItemData> items, List<ThreadData> activities, ActivityAllData allData, int width, int itemHeight, int itemSpacing, int dividerWidth) {
        List<ListItemData> result = new ArrayList<>();
        if (activities != null) {
            for (ThreadData activity : activities) {
                result.add(new SquareActiveItem(activity));
            }
        }
        if (items != null) {
            result.addAll(items);
        }
        if (allData != null) {
            result.add(Math.max(0, Math.min(allData.index, result.size())), new SquareActiveItem(allData));
        }
        return result;
    }

    /** The place of the thread in the list, or -1. */
    public static int getPositionByThreadId(List<? extends ListItemData> items, String threadId) {
        for (int i = 0; items != null && threadId != null && i < items.size(); i++) {
            ListItemData item = items.get(i);
            if (item instanceof LiveThreadData && ((LiveThreadData) item).threadData != null && threadId.equals(((LiveThreadData) item).threadData.getTid())) {
                return i;
            }
        }
        return -1;
    }
}
