package com.baidu.ala.liveroom.view;

/**
 * Marks the views that show a live stream, so that overlays can be put in front of them.
 */
public interface IAlaLiveView {
}
