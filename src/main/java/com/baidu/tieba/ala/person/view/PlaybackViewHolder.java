/*
 * Binds one row that shows two playback items side by side from a PlaybackPairData. A missing left
 * or right live leaves that item INVISIBLE, which keeps its space in the row, while a present one
 * gets its picture, join count, start time and a title. When the live title is empty but the
 * user's display name isn't, the title is formatted from the ala_replay_no_desc string with that
 * name. Each item's click passes its live, which may be null, to the playback listener from
 * PersonViewHolder.
 */
package com.baidu.tieba.ala.person.view;

import android.view.View;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tieba.ala.person.data.PlaybackPairData;
import com.baidu.tieba.pluginAla.R;

public class PlaybackViewHolder extends PersonViewHolder {
    private PlayBackItemView leftItem;
    private PlayBackItemView rightItem;

    public PlaybackViewHolder(View view, int fromType) {
        super(view, fromType);
        this.leftItem = (PlayBackItemView) view.findViewById(R.id.playback_item_left);
        this.rightItem = (PlayBackItemView) view.findViewById(R.id.playback_item_right);
    }

    @Override // com.baidu.tieba.ala.person.view.PersonViewHolder
    public void bindData(final Object data) {
        if (data instanceof PlaybackPairData) {
            final PlaybackPairData listData = (PlaybackPairData) data;
            if (listData.leftLive != null) {
                this.leftItem.setVisibility(View.VISIBLE);
                String dataTitle = listData.leftLive.getLiveTitle();
                // If both the title and the name are null or empty, the null or empty title is
                // passed on unchanged.
                if (StringUtils.isNull(dataTitle) && !StringUtils.isNull(listData.leftLive.getNameShow())) {
                    dataTitle = String.format(this.mRootView.getResources().getString(R.string.ala_replay_no_desc), listData.leftLive.getNameShow());
                }
                // Passes media picture, join count, start time and title, in that order, to the
                // item view.
                this.leftItem.setData(listData.leftLive.getMedia_pic(), listData.leftLive.join_count, listData.leftLive.start_time, dataTitle);
            } else {
                // INVISIBLE rather than GONE, so a lone left item keeps half the row width instead
                // of stretching.
                this.leftItem.setVisibility(View.INVISIBLE);
            }
            if (listData.rightLive != null) {
                this.rightItem.setVisibility(View.VISIBLE);
                String dataTitle2 = listData.rightLive.getLiveTitle();
                if (StringUtils.isNull(dataTitle2) && !StringUtils.isNull(listData.rightLive.getNameShow())) {
                    dataTitle2 = String.format(this.mRootView.getResources().getString(R.string.ala_replay_no_desc), listData.rightLive.getNameShow());
                }
                this.rightItem.setData(listData.rightLive.getMedia_pic(), listData.rightLive.join_count, listData.rightLive.start_time, dataTitle2);
            } else {
                this.rightItem.setVisibility(View.INVISIBLE);
            }
            if (this.leftItem != null) {
                // Rebound on each bind so that a reused row reports the pair it now shows.
                // listData.leftLive is read at click time and may be null for an empty slot.
                this.leftItem.setOnClickListener(new View.OnClickListener() { // from class: com.baidu.tieba.ala.person.view.PlaybackViewHolder.1
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (PlaybackViewHolder.this.playbackListener != null) {
                            PlaybackViewHolder.this.playbackListener.onPlaybackClick(listData.leftLive, v);
                        }
                    }
                });
            }
            if (this.rightItem != null) {
                this.rightItem.setOnClickListener(new View.OnClickListener() { // from class: com.baidu.tieba.ala.person.view.PlaybackViewHolder.2
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (PlaybackViewHolder.this.playbackListener != null) {
                            PlaybackViewHolder.this.playbackListener.onPlaybackClick(listData.rightLive, v);
                        }
                    }
                });
            }
        }
    }
}
