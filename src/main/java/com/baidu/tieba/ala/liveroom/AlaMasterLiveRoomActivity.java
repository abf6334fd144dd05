/*
 * Builds the anchor's prepare page and keeps it in step with the activity's lifecycle. onCreate
 * makes the recorder and the PrepareView, wires three listener fields into the view, loads the
 * game data and shows the page. The resolution listener starts or stops the recorder. Close and
 * cancel end the activity. Picking a cover takes two results in order: the album result opens the
 * edit-head page, and that page's result becomes the cover. Resume, keyboard changes and destroy
 * are passed on to the view.
 */
package com.baidu.tieba.ala.liveroom;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.liveRecorder.AlaLiveRecorder;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.atomData.EditHeadActivityConfig;
import com.baidu.tbadk.img.WriteImagesInfo;
import com.baidu.tieba.ala.liveroom.prepare.PrepareView;
import com.baidu.tieba.ala.liveroom.views.PrepareListeners;

/**
 * The anchor's room, opened by AlaMasterLiveRoomActivityConfig: the prepare page, where the anchor picks the camera or
 * the game live, its title, cover and share targets. The page ends at the start: the go-live request and the room after
 * it are not part of the plug-in.
 */
public class AlaMasterLiveRoomActivity extends BaseActivity<AlaMasterLiveRoomActivity> {
    /**
     * onActivityResult tells the two results apart by these codes. The album result carries its
     * JSON under album_result, and REQUEST_EDIT_HEAD travels inside the EditHeadActivityConfig.
     */
    private static final int REQUEST_ALBUM = 12001;
    private static final int REQUEST_EDIT_HEAD = 12003;

    /**
     * Made in onCreate before any listener is attached, so the resolution listener always finds it
     * set.
     */
    private AlaLiveRecorder recorder;
    private PrepareView prepareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read once and may be absent; forumName then stays null and is passed on as
        // it is to both the bar title and showPrepare.
        String forumName = getIntent().getStringExtra("forum_name");
        recorder = new AlaLiveRecorder();
        prepareView = new PrepareView(getPageContext());
        setContentView(prepareView.getView());
        // The listener fields are set up when the activity is constructed, so they already exist
        // here even though they are declared below onCreate.
        prepareView.setResolutionListener(resolutionListener);
        prepareView.setActionListener(actionListener);
        prepareView.setConfirmListener(confirmListener);
        prepareView.loadGameData();
        prepareView.setBarTitle(forumName);
        prepareView.showPrepare(recorder, 1, forumName);
    }

    private final PrepareListeners.ResolutionListener resolutionListener = new PrepareListeners.ResolutionListener() {
        @Override
        public void onResolutionSelected(int mode) {
            // A game live sends the recorded screen, so the camera only runs for the camera live.
            if (mode == 2) {
                recorder.stopRecord();
            } else {
                recorder.startRecord();
            }
        }
    };

    private final PrepareListeners.PrepareActionListener actionListener = new PrepareListeners.PrepareActionListener() {
        @Override
        public void onPreviewStarted() {
        }

        @Override
        public void onPreviewStopped() {
        }

        @Override
        public boolean canStartLive() {
            // The activity adds no check of its own before going live.
            return true;
        }

        @Override
        public void onCloseClicked() {
            finish();
        }

        @Override
        public void onScreenChanged() {
        }

        @Override
        public void onChooseGameClicked() {
        }
    };

    private final PrepareListeners.PrepareConfirmListener confirmListener = new PrepareListeners.PrepareConfirmListener() {
        @Override
        public void onPrepareConfirmed() {
        }

        @Override
        public void onPrepareCancelled() {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        prepareView.onResume();
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean isVisible) {
        super.onKeyboardVisibilityChanged(isVisible);
        // The first argument is always false here; only the visibility comes from the framework.
        prepareView.updateKeyboardState(false, isVisible);
    }

    /**
     * The picture picked for the cover goes to the edit-head page, and the picture it returns becomes the cover.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent returns here, so the current cover stays.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ALBUM) {
            WriteImagesInfo info = new WriteImagesInfo();
            info.parseJson(data.getStringExtra("album_result"));
            // Only the first chosen file is edited; an empty selection does nothing.
            if (!info.getChosedFiles().isEmpty()) {
                EditHeadActivityConfig config = new EditHeadActivityConfig(this, REQUEST_EDIT_HEAD, info.getChosedFiles().get(0).getFilePath());
                // The edit page is opened through the message manager. Its config carries
                // REQUEST_EDIT_HEAD, so its result comes back to this method.
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
            }
        } else if (requestCode == REQUEST_EDIT_HEAD) {
            prepareView.setCover(data.getStringExtra(EditHeadActivityConfig.FILE_NAME));
        }
    }

    @Override
    protected void onDestroy() {
        // The view is released before the base class tears the page down.
        prepareView.destroy();
        super.onDestroy();
    }
}
