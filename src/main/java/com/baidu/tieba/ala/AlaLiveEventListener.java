package com.baidu.tieba.ala;

/**
 * Told when a live of a forum list is tapped; the screen that shows the list opens its room.
 */
public interface AlaLiveEventListener extends ItemClickListener {
}
