package com.baidu.tieba.ala.liveroom.views;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.liveRecorder.AlaLiveRecorder;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.config.AlaLiveRecordConfigHelper;
import com.baidu.tieba.pluginAla.R;

/**
 * The common part of the two prepare pages (camera live and game live): the live title, the direction choice, the
 * start button, the recorder the page drives and the listener it reports to. A page inflates its layout into
 * mRootView, then calls initCommonViews.
 */
public abstract class BaseLiveView {
    protected TbPageContext mPageContext;
    protected ViewGroup mRootView;
    protected EditText titleEdit;
    protected View startButton;
    protected RadioGroup orientationGroup;
    protected AlaLiveRecorder liveRecorder;
    protected PrepareListeners.PrepareActionListener actionListener;
    protected PanelCallback panelCallback;
    /**
     * Read by PrepareView, which ignores tab taps while a page reports scrolling and clears it when the pager is
     * idle.
     */
    public boolean isScrolling = false;

    /**
     * The beauty panel belongs to the room that holds the page.
     */
    public interface PanelCallback {
        void showBeautyPanel();

        void hideBeautyPanel();
    }

    public BaseLiveView(TbPageContext pageContext) {
        mPageContext = pageContext;
    }

    protected void initCommonViews() {
        titleEdit = (EditText) mRootView.findViewById(R.id.ala_live_prepare_title);
        startButton = mRootView.findViewById(R.id.ala_live_prepare_start);
        orientationGroup = (RadioGroup) mRootView.findViewById(R.id.ala_live_prepare_orientation);
    }

    public View getView() {
        return mRootView;
    }

    /**
     * The level the page records at, as AlaLiveRecordConfigHelper takes it.
     */
    protected abstract int getRecordMode();

    protected abstract boolean isLandscapeRecord();

    /**
     * 1 camera, 2 game.
     */
    protected abstract int getCameraType();

    /**
     * True when the field is empty, after shaking it. Only the game page has one.
     */
    protected boolean validateGameName() {
        return false;
    }

    protected boolean validateBarText() {
        return false;
    }

    protected void animateEmptyField(View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(300);
        view.startAnimation(shake);
    }

    public void onRecorderStarted(AlaLiveRecorder recorder, String liveTitle) {
        liveRecorder = recorder;
    }

    protected void hideKeyboard() {
        DeviceUtils.hideSoftKeyPad(mPageContext.getPageActivity(), titleEdit);
    }

    protected void dismissPanels() {
    }

    /**
     * A touch on the page closes the keyboard and the panels.
     */
    protected void onRootViewTouched() {
        hideKeyboard();
        dismissPanels();
    }

    /**
     * Every empty field is shaken, and the start goes on only when none is empty and the listener agrees; the
     * recorder then takes the page's level, type and direction.
     */
    protected boolean canStartLive() {
        hideKeyboard();
        boolean empty = validateGameName();
        empty = validateBarText() || empty;
        if (empty || (actionListener != null && !actionListener.canStartLive())) {
            return false;
        }
        if (liveRecorder != null) {
            liveRecorder.setVideoConfig(AlaLiveRecordConfigHelper.getInstance().getVideoConfig(getRecordMode(),
                    getCameraType(), isLandscapeRecord()));
        }
        return true;
    }

    public void onKeyboardVisibilityChanged(boolean aboveKeyboard) {
        if (!aboveKeyboard && titleEdit != null) {
            titleEdit.clearFocus();
        }
    }

    public boolean isFrontCamera() {
        return liveRecorder != null && !liveRecorder.isBackCamera();
    }

    public boolean isFlashOn() {
        return liveRecorder != null && liveRecorder.isFlashingLightOpen();
    }

    /**
     * The front camera's picture is sent mirrored.
     */
    public boolean isMirrored() {
        return isFrontCamera();
    }

    public String getLiveTitle() {
        return titleEdit != null ? titleEdit.getText().toString().trim() : "";
    }

    public void setPrepareListener(PrepareListeners.PrepareActionListener listener) {
        actionListener = listener;
    }

    /**
     * The camera shows through the page; hiding the preview hides the page's controls with it.
     */
    public void setPreviewVisible(boolean visible) {
        mRootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void destroy() {
        liveRecorder = null;
    }
}
