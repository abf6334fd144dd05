/*
 * Owns the live room's danmaku overlay, an IAlaDanmakuController fetched from MessageManager task
 * 2913023 the first time it is needed. Each getDanmakuController call runs initDanmakuView, which
 * fetches the controller if it is still null. In landscape only, it also inserts the controller's
 * view into the view given to setTargetView. The hidden flag set by setHidden forces later
 * setDanmakuVisibility calls to GONE. show falls back to a Handler post when no controller is
 * available yet. detach and onDestroy both drop pending posts and destroy the controller.
 */
package com.baidu.tieba.ala.liveroom.controller;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.danmaku.IAlaDanmakuController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;

public class DanmakuController extends LiveRoomComponent {
    private IAlaDanmakuController danmakuController;
    private boolean hidden = false;
    private Handler mHandler;
    private ViewGroup mTargetView;
    private LiveRoomCallback callback;

    public DanmakuController(TbPageContext context, LiveRoomCallback callback) {
        super(context);
        this.callback = callback;
        mHandler = new Handler();
    }

    public void setTargetView(ViewGroup parent) {
        this.mTargetView = parent;
    }

    private void initDanmakuView() {
        if (danmakuController == null) {
            CustomResponsedMessage responseMessage = MessageManager.getInstance().
                    runTask(2913023, IAlaDanmakuController.class, getPageContext().getPageActivity());
            if (responseMessage != null) {
                danmakuController = (IAlaDanmakuController) responseMessage.getData();
            }
        }
        // Only landscape adds the view here. The null-parent check stops repeated calls from
        // adding the same view twice.
        if (UtilHelper.getRealScreenOrientation(getPageContext().getPageActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
            if (danmakuController != null && danmakuController.getDanmakuView() != null && danmakuController.getDanmakuView().getParent() == null) {
                Rect rect = DeviceUtils.getScreenRect(getPageContext().getPageActivity());
                // Example: with a 1920x1080 screen rect and ds52 resolving to 52 px, the overlay
                // is 1920 by 1028 px and starts 52 px below the top.
                int btnHeight = getPageContext().getResources().getDimensionPixelSize(R.dimen.ds52);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.width(), rect.height() - btnHeight);
                params.topMargin = btnHeight;
                // Index 0 draws the overlay beneath the target's other children. mTargetView must
                // have been set by setTargetView, or addView throws NullPointerException.
                this.mTargetView.addView(danmakuController.getDanmakuView(), 0, params);
            }
        }
    }

    public IAlaDanmakuController getDanmakuController() {
        initDanmakuView();
        return danmakuController;
    }

    public void addHostDanmaku(String danmakuContent) {
        if (getDanmakuController() != null) {
            getDanmakuController().addHostDanmaku(danmakuContent, true);
        }
    }

    public void addPrivilegeEnterDanmaku(String userName, int nameStyle) {
        // This reads the field directly and does not trigger creation, so nothing is added before
        // some other call has created the controller.
        if (danmakuController != null) {
            danmakuController.addPrivilegeEnterDanmaku(userName, nameStyle, true);
        }
    }

    public void setHidden(boolean h) {
        // If the controller or its view is missing, the call is dropped and hidden keeps its old
        // value.
        if (danmakuController != null && danmakuController.getDanmakuView() != null) {
            hidden = h;
            if (hidden) {
                danmakuController.hide();
            } else {
                // Visibility is restored explicitly because setDanmakuVisibility may have left the
                // view GONE.
                danmakuController.getDanmakuView().setVisibility(View.VISIBLE);
                danmakuController.show();
            }
        }
    }

    public void setDanmakuVisibility(int visibility) {
        // While hidden, every requested visibility becomes GONE.
        if (hidden) {
            visibility = View.GONE;
        }
        if (danmakuController != null && danmakuController.getDanmakuView() != null) {
            danmakuController.getDanmakuView().setVisibility(visibility);
        }
    }

    public void show() {
        // When hidden, this only makes sure the view exists and is attached; the overlay is not
        // shown.
        if (hidden) {
            initDanmakuView();
        } else {
            if (getDanmakuController() != null) {
                getDanmakuController().show();
            } else {
                // If the task returns nothing now, one retry is queued on the looper of the thread
                // that built this controller. No further retries follow if that retry also fails.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getDanmakuController() != null) {
                            getDanmakuController().show();
                        }
                    }
                });
            }
        }
    }

    public void hide() {
        if (danmakuController != null) {
            danmakuController.hide();
        }
    }

    @Override
    public void detach() {
        super.detach();
        // A null token removes every pending callback, including a queued show retry.
        mHandler.removeCallbacksAndMessages(null);
        if (danmakuController != null) {
            danmakuController.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (danmakuController != null) {
            danmakuController.onDestroy();
        }
    }
}
