// Stands in for the host app's list helpers: null-safe size and element.
package com.baidu.tbadk.core.util;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Adds the items of from at index of to; a null list adds nothing. */
    public static <T> void addAll(List<T> to, int index, List<? extends T> from) {
        if (to != null && from != null) {
            to.addAll(index, from);
        }
    }

    public static int getCount(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static <T> T getItem(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static boolean isEmpty(java.util.Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static void clear(List<?> list) {
        if (list != null) {
            list.clear();
        }
    }

    /** Removes the element at the index; an index out of the list removes nothing. */
    public static <T> T remove(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.remove(index);
    }

    /** Removes the elements from start (inclusive) to end (exclusive), clamped to the list. */
    public static void removeSubList(List<?> list, int start, int end) {
        if (list != null) {
            int from = Math.max(0, start);
            int to = Math.min(list.size(), end);
            if (from < to) {
                list.subList(from, to).clear();
            }
        }
    }
}
