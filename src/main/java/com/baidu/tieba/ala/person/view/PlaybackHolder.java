/*
 * Binds one row of the playback list, which holds two item views. bind reads left and right data
 * from a PlaybackRowData, fills each side that is present and hides a missing side. A click on
 * either side is forwarded, with that side's data, to the playback listener stored in
 * BaseViewHolder.
 */
package com.baidu.tieba.ala.person.view;

import android.view.View;

import com.baidu.tieba.AppResIds;
import com.baidu.tieba.ala.person.data.PlaybackRowData;

/**
 * 直播回放列表item
 */
public class PlaybackHolder extends BaseViewHolder {

    private PlayBackItemView leftItem;
    private PlayBackItemView rightItem;

    public PlaybackHolder(View view, int fromType) {
        super(view, fromType);

        leftItem = (PlayBackItemView) view.findViewById(AppResIds.id.playback_item_left);
        rightItem = (PlayBackItemView) view.findViewById(AppResIds.id.playback_item_right);
    }

    @Override
    public void bind(final Object data) {
        if (data instanceof PlaybackRowData) {
            final PlaybackRowData playbackData = (PlaybackRowData) data;
            // A null side is set INVISIBLE rather than GONE, so its item still keeps its space in
            // the row.
            if (playbackData.leftData != null) {
                leftItem.setVisibility(View.VISIBLE);
                // The cover, join count, start time and title are passed to
                // PlayBackItemView.setData in that order.
                leftItem.setData(playbackData.leftData.getLiveCover(),
                        playbackData.leftData.join_count, playbackData.leftData.start_time,
                        playbackData.leftData.getLiveTitle());
            } else {
                leftItem.setVisibility(View.INVISIBLE);
            }

            if (playbackData.rightData != null) {
                rightItem.setVisibility(View.VISIBLE);
                rightItem.setData(playbackData.rightData.getLiveCover(),
                        playbackData.rightData.join_count, playbackData.rightData.start_time,
                        playbackData.rightData.getLiveTitle());
            } else {
                rightItem.setVisibility(View.INVISIBLE);
            }


            if (leftItem != null) {
                // The listener captures this bind's playbackData, so a reused holder reports the
                // latest row; playbackListener is read at click time.
                leftItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playbackListener != null) {
                            playbackListener.onPlaybackClick(playbackData.leftData, v);
                        }
                    }
                });
            }

            if (rightItem != null) {
                rightItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playbackListener != null) {
                            // An INVISIBLE item receives no touch events, so a side hidden above
                            // is not reported here.
                            playbackListener.onPlaybackClick(playbackData.rightData, v);
                        }
                    }
                });
            }
        }
    }
}
