package com.baidu.ala.liveroom.panel;

import android.view.View;

/**
 * A tab or page of the live room's panel.
 */
public interface IAlaLiveRoomPanelItemController {
    View getPanelView();

    String getTitle();

    void onDestroy();

    default String getEntryName() {
        return null;
    }

    default String getEntryClickUrl() {
        return null;
    }

    /** The panel item's id among the room's tabs. */
    default short getId() {
        return 0;
    }

    default void updateLiveData(com.baidu.ala.data.AlaLiveShowData liveData) {
    }

    default void enterBackground() {
    }

    default void enterForeground() {
    }

    default void onKeyboardVisibilityChanged(boolean visible) {
    }

    default void closeLiveRoom() {
    }

    default void onChangeSkinType(int skinType) {
    }

    /** Whether the item takes the show over itself. */
    default boolean onBeforeShow(int mode) {
        return false;
    }

    default void onAfterShow(int mode) {
    }

    default void onBeforeHide(int mode) {
    }

    default void onAfterHide(int mode) {
    }
}
