/*
 * Groups the callback interfaces used by live-prepare views: confirming or cancelling preparation,
 * screen actions including the start check, and resolution choice.
 */
package com.baidu.tieba.ala.liveroom.views;

public interface PrepareListeners {

    interface PrepareConfirmListener {
        public void onPrepareConfirmed();
        public void onPrepareCancelled();
    }

    interface PrepareActionListener {
        public void onPreviewStarted();
        public void onPreviewStopped();
        /**
         * The caller asks this before starting; GamePrepareView saves the resolution only when it
         * returns true.
         */
        public boolean canStartLive();
        public void onCloseClicked();
        public void onScreenChanged();
        public void onChooseGameClicked();
    }

    interface ResolutionListener {
        public void onResolutionSelected(int resolution);
    }
}
