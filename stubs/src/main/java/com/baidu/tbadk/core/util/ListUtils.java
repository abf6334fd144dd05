// Stands in for the host app's list helpers: null-safe size, emptiness, element and removal.
package com.baidu.tbadk.core.util;

import java.util.List;

public class ListUtils {
    public static int getCount(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Removes and returns the element at the index, or null when there is none. */
    public static <T> T remove(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.remove(index);
    }

    public static <T> T getItem(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }
}
