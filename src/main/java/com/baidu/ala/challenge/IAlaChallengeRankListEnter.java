/*
 * Declares a rank list entry view that is added to a container, shown or hidden, and removed.
 */
package com.baidu.ala.challenge;

import android.view.ViewGroup;

public interface IAlaChallengeRankListEnter {
    void addViewToContainer(ViewGroup container);

    void setVisibility(int visibility);

    void removeFromParent();
}
