package com.baidu.ala.liveroom.view;

/**
 * Marks the live room's view, the overlay of the room's layers, so that the challenge's split view
 * is put behind it.
 */
public interface IAlaLiveView {
}
