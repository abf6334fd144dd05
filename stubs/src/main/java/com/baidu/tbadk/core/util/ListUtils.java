// Stands in for the host app's list helpers: null-safe size and element.
package com.baidu.tbadk.core.util;

import java.util.List;

public class ListUtils {
    public static int getCount(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static <T> T getItem(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
