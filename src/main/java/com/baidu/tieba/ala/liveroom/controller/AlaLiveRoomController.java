/*
 * Front for the live room. It keeps one state handler, either an audience controller or a live
 * room controller chosen by switchState, plus a shared AlaLiveRoomData and callback. It forwards
 * lifecycle, player, key and data events to whichever handler is current and does nothing when
 * there is none. switchState hands the room data and the listener to a newly made handler before
 * init, so setRoomData and setListener should run first. The enter and exit methods update the
 * state code and the playback flag, and they skip calls for a state already held.
 */
package com.baidu.tieba.ala.liveroom.controller;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.AlaBroadcastGiftToastData;
import com.baidu.tieba.ala.liveroom.data.AlaLivePlayerPerfData;
import com.baidu.tieba.ala.liveroom.data.AlaLiveRoomData;
import com.baidu.tieba.ala.liveroom.models.AlaLiveRoomModel;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;

import java.util.ArrayList;

public class AlaLiveRoomController {
    // 0: none, 1: in room, 3: stopped, 4: playback, 5: playback exited
    private short state = 0;
    /**
     * Current handler; it is null until switchState runs and is replaced only when switchState
     * asks for a different kind.
     */
    private AudienceBaseController stateHandler;
    private AlaLiveRoomData roomData;
    private AlaLiveRoomCallback listener;

    // 1 selects the audience handler, 2 the live room handler; a handler of another kind is destroyed first
    public void switchState(short state) {
        if (1 == state) {
            if (this.stateHandler != null && !(stateHandler instanceof AudienceLiveRoomController)) {
                this.stateHandler.onDestory();
                this.stateHandler = null;
            }
            if (this.stateHandler == null) {
                this.stateHandler = new AudienceLiveRoomController();
                // A new handler resets the state code to 0 so the next enter call is not skipped
                // as a repeat.
                this.state = 0;
                if (this.roomData != null) {
                    this.roomData.isPlayback = false;
                }
                this.stateHandler.setRoomData(this.roomData);
                this.stateHandler.setListener(this.listener);
                this.stateHandler.init();
            }
        } else if (2 == state) {
            if (this.stateHandler != null && !(stateHandler instanceof LiveRoomController)) {
                this.stateHandler.onDestory();
                this.stateHandler = null;
            }
            if (this.stateHandler == null) {
                this.stateHandler = new LiveRoomController();
                this.state = 0;
                if (this.roomData != null) {
                    this.roomData.isPlayback = false;
                }
                this.stateHandler.setRoomData(this.roomData);
                this.stateHandler.setListener(this.listener);
                this.stateHandler.init();
            }
        }
        // Runs on every call, including when the existing handler is kept.
        stateHandler.onViewInit();
    }

    public void setRoomData(TbPageContext pageContext, AlaLiveView playView, ViewGroup rootView, ViewGroup parentView, ViewGroup containerView, AlaLiveRoomModel roomModel, String fromType, AlaLivePlayerPerfData perfData, boolean needRecord, long enterTime, ArrayList<AlaBroadcastGiftToastData> broadcastDatas) {
        // The room data object is made once; later calls overwrite its fields instead of replacing
        // it.
        if (this.roomData == null) {
            this.roomData = new AlaLiveRoomData();
        }
        this.roomData.pageContext = pageContext;
        this.roomData.parentView = parentView;
        this.roomData.containerView = containerView;
        this.roomData.liveView = playView;
        this.roomData.rootView = rootView;
        // One model object fills three room data fields.
        this.roomData.roomModel = this.roomData.liveRoomData = this.roomData.liveDataSource = roomModel;
        this.roomData.fromType = fromType;
        this.roomData.enterTime = enterTime;
        this.roomData.perfData = perfData;
        this.roomData.needRecord = needRecord;
        // The same list backs both the toast list field and the queue field.
        this.roomData.giftToastList = this.roomData.toastQueue = broadcastDatas;
    }

    public void setListener(AlaLiveRoomCallback listener) {
        this.listener = listener;
        // A listener set after the handler exists is passed on at once; otherwise switchState
        // passes it when it creates the handler.
        if (this.stateHandler != null) {
            this.stateHandler.setListener(this.listener);
        }
    }

    public void setContainerView(ViewGroup view) {
        if (this.roomData != null) {
            this.roomData.containerView = view;
        }
    }

    public void enterLiveRoom() {
        // Entering the room twice runs onLiveRoomInit only once, because state code 1 marks it as
        // done.
        if (this.state != 1) {
            if (this.roomData != null) {
                this.roomData.isPlayback = false;
            }
            if (this.stateHandler != null) {
                this.stateHandler.onLiveRoomInit();
            }
            this.state = (short) 1;
        }
    }

    public void onFirstFrame(int playTime) {
        if (this.stateHandler != null) {
            this.stateHandler.onFirstFrame(playTime);
        }
    }

    public void markPrepared() {
        if (this.roomData != null) {
            this.roomData.prepared = true;
        }
    }

    public void setLiveStatus(int status) {
        if (this.roomData != null) {
            // notify when the status changes from 3 to 1
            if (3 == this.roomData.liveStatus && 1 == status) {
                CustomResponsedMessage responsedMessage = new CustomResponsedMessage(2921356, Integer.valueOf(status));
                MessageManager.getInstance().dispatchResponsedMessage(responsedMessage);
            }
            // Both status fields always receive the same value.
            this.roomData.liveStatus = this.roomData.creditStatus = status;
        }
    }

    public void updateLiveInfo(AlaLiveShowData liveShowData) {
        if (this.stateHandler != null) {
            this.stateHandler.onUpdateLiveInfo(liveShowData);
        }
    }

    public void updateAudienceList(AlaLiveAudienceListData listData) {
        if (this.stateHandler != null) {
            this.stateHandler.onAudienceListUpdate(listData);
        }
    }

    public void enterStopped(boolean isLiveStop) {
        // Quits through the handler once per entry into the stopped state, passing on whether the
        // live itself stopped.
        if (this.state != 3) {
            if (this.roomData != null) {
                this.roomData.isPlayback = false;
            }
            if (this.stateHandler != null) {
                this.stateHandler.onQuitRoom(isLiveStop);
            }
            this.state = (short) 3;
        }
    }

    public void enterLivePlayback() {
        // This is the only path that sets isPlayback to true; it also removes the close button
        // through the handler.
        if (this.state != 4) {
            if (this.roomData != null) {
                this.roomData.isPlayback = true;
            }
            if (this.stateHandler != null) {
                this.stateHandler.removeCloseButton();
            }
            this.state = (short) 4;
        }
    }

    public boolean exitPlayback() {
        if (this.state != 5) {
            if (this.roomData != null) {
                this.roomData.isPlayback = false;
            }
            if (this.stateHandler != null) {
                // When a handler exists, its answer is returned; with no handler, the state moves
                // to 5 and true is returned.
                return this.stateHandler.onExitPlayback();
            }
            this.state = (short) 5;
            return true;
        }
        return true;
    }

    public void onDestory() {
        if (this.stateHandler != null) {
            this.stateHandler.onDestory();
        }
    }

    public void setRoomTag(String tag) {
        if (this.stateHandler != null) {
            this.stateHandler.setOperationText(tag);
        }
    }

    public void enterBackground() {
        if (this.stateHandler != null) {
            this.stateHandler.onEnterBackground();
        }
    }

    public void enterForeground() {
        if (this.stateHandler != null) {
            this.stateHandler.onEnterForeground();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.stateHandler != null) {
            this.stateHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onKeyboardVisibilityChanged(boolean isVisable) {
        if (this.stateHandler != null) {
            this.stateHandler.onKeyboardVisibilityChanged(isVisable);
        }
    }

    public boolean onBackKeyDown() {
        if (this.stateHandler != null) {
            // With no handler, false is returned.
            return this.stateHandler.onBackKeyDown();
        }
        return false;
    }

    public void onPlayerCallback(int what, int arg1, int arg2) {
        if (this.stateHandler != null) {
            // Player callbacks are forwarded as orientation changes, with their three values
            // unchanged.
            this.stateHandler.onOrientationChange(what, arg1, arg2);
        }
    }

    public void onRestart() {
        if (this.stateHandler != null) {
            this.stateHandler.onRestart();
        }
    }
}
