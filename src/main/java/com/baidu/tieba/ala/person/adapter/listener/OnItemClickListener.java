/*
 * Callback for a click on a user row, with its view.
 */
package com.baidu.tieba.ala.person.adapter.listener;

import android.view.View;

import com.baidu.tieba.ala.person.data.FansAndFollowedUserData;

public interface OnItemClickListener {
    void onItemClick(FansAndFollowedUserData user, View view);
}
