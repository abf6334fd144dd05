/*
 * Callback for a follow click on a user row, with the row's view.
 */
package com.baidu.tieba.ala.person.adapter.listener;

import android.view.View;

import com.baidu.tieba.ala.person.data.FansAndFollowedUserData;

public interface OnFollowClickListener {
    void onFollowClick(FansAndFollowedUserData user, View view);
}
