// Stands in for the host app's cover-flow (banner carousel) callback.
package com.baidu.tbadk.core.flow.coverflow;

public interface CoverFlowCallback<T> {
    void onItemShow(int position, T data);

    /** The position counts from 1, as the host's looping carousel puts a copy of the last item first. */
    void onItemClick(int position, String url);
}
