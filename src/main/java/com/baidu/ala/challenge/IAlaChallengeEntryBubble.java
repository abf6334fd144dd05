/*
 * Declares a PK entry bubble shown against an entry view, with a can-show flag, a challenger
 * count, a click listener and hiding.
 */
package com.baidu.ala.challenge;

import android.view.View;

public interface IAlaChallengeEntryBubble {
    boolean isCanShowEntryBubble();

    boolean isShowing();

    void setCanShowEntryBubble(boolean canShowEntryBubble);

    void setClickListener(View.OnClickListener onClickListener);

    void showWindow(View pkEntryView);

    void updateChallengerCount(int challengerCount);

    void hide();

}
