/*
 * Callbacks raised when a live tile or its follow button is tapped.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import com.baidu.tieba.ala.alasquare.model.SquareLiveData;

public interface LiveItemListener {
    void onAttentionClick(SquareLiveData squareLiveData);

    void onItemClick(SquareLiveData squareLiveData);
}
