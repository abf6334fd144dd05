package com.baidu.tieba.ala.liveroom.data;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.AlaBroadcastGiftToastData;
import com.baidu.tieba.ala.liveroom.models.AlaLiveRoomModel;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;

import java.util.ArrayList;

/**
 * What a room's handler works with: the page, the views of the room (the pager, the page layout, the
 * room's overlay and the layers the handler builds on it), the room's model, where the room was opened
 * from, its perf record, and the room's state (playback, credit status, prepared).
 */
public class AlaLiveRoomData {
    public TbPageContext pageContext;
    public ViewGroup parentView;
    public ViewGroup containerView;
    public AlaLiveView liveView;
    public ViewGroup rootView;
    public View backgroundView;
    public View titleBarView;
    public ViewGroup giftContainer;
    public AlaLiveRoomModel roomModel;
    public AlaLiveRoomModel liveRoomData;
    public AlaLiveRoomModel liveDataSource;
    public String fromType;
    public long enterTime;
    public AlaLivePlayerPerfData perfData;
    public boolean needRecord;
    public ArrayList<AlaBroadcastGiftToastData> giftToastList;
    public ArrayList<AlaBroadcastGiftToastData> toastQueue;
    public boolean isPlayback;
    public int liveStatus;
    public int creditStatus;
    public boolean prepared;
    public boolean isBackLocked;
    public boolean isPanelLocked;
    public boolean skipGuide;
}
