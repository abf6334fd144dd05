/*
 * Places the free gift task view in the live room when the synced settings enable it. The view
 * comes once from MessageManager task 2913034 as an IAlaFreeGiftTaskView. It is added to the
 * parent given to attachLayout or showGiftTask and repositioned with RelativeLayout rules when the
 * orientation changes. A tap either starts login or notifies the callback and opens the task
 * activity through custom message 2002001. Live show data and IM messages are forwarded to the
 * view. release detaches and destroys the view when leaving the room or on destroy, so a later
 * showGiftTask fetches a new one.
 */
package com.baidu.tieba.ala.liveroom.prepare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.atomdata.AlaFreeGiftTaskActivityConfig;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.liveroom.layoutmode.AlaLayoutMode;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.taskview.IAlaFreeGiftTaskView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;

import org.json.JSONObject;

public class LiveRoomGiftTaskController extends LiveRoomComponent {
    private IAlaFreeGiftTaskView giftTaskView;
    private ViewGroup mTargetView;
    private LiveRoomCallback callback;

    public LiveRoomGiftTaskController(TbPageContext context, LiveRoomCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void attachLayout(ViewGroup parent) {
        super.attachLayout(parent);
        // Null params makes attachView fall back to createDefaultLayoutParams.
        showGiftTask(parent, null);
    }

    public void showGiftTask(ViewGroup parent, ViewGroup.LayoutParams params) {
        // When the setting is off, nothing is fetched or attached, so every later call sees a null
        // giftTaskView and does nothing.
        if (AlaSyncSettings.getInstance().mSyncData.isFreeGiftTaskOpen()) {
            if (giftTaskView == null) {
                CustomResponsedMessage giftTaskViewMessage = MessageManager.getInstance().runTask(2913034, IAlaFreeGiftTaskView.class, getPageContext().getPageActivity());
                // A null response or null data leaves giftTaskView null. attachView then only
                // records the parent.
                if (giftTaskViewMessage != null && giftTaskViewMessage.getData() != null) {
                    giftTaskView = (IAlaFreeGiftTaskView) giftTaskViewMessage.getData();
                }
            }
            attachView(parent, params);
        }
    }

    private void attachView(ViewGroup parent, ViewGroup.LayoutParams params) {
        if (parent != null) {
            // The parent is recorded before the view check because both layout-params builders
            // read its context.
            mTargetView = parent;
            if (giftTaskView != null) {
                View view = giftTaskView.getView();
                if (view != null) {
                    view.setTag(R.id.ala_bezel_loss, true);
                    // setOnClickListener replaces any earlier handler, so repeated attaches don't
                    // stack clicks.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the user is not logged in, only login starts; the callback and
                            // task page are skipped.
                            if (!TbadkCoreApplication.isLogin()) {
                                LoginHelper.startLogin(getPageContext().getPageActivity());
                            } else {
                                if (callback != null) {
                                    callback.onBeforeShow(8);
                                }
                                openTaskActivity();
                            }
                        }
                    });
                    // This check keeps the view from being added twice to the same parent. If the
                    // view already sits in a different parent, addView throws
                    // IllegalStateException.
                    if (parent.indexOfChild(view) < 0) {
                        parent.addView(view, params == null ? createDefaultLayoutParams() : params);
                    }
                }
            }
        }
    }

    /**
     * Right-aligned and placed below the active view. The gap is ds20 when that view exists in the
     * target; otherwise it is ds214, because RelativeLayout ignores a BELOW rule whose anchor is
     * absent.
     */
    private ViewGroup.LayoutParams createActiveLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // mTargetView must have been set by an earlier attach, or getContext throws
        // NullPointerException.
        params.rightMargin = AlaLayoutMode.getMarginByOrientation(UtilHelper.getRealScreenOrientation(mTargetView.getContext()));
        params.addRule(RelativeLayout.BELOW, R.id.ala_liveroom_active_view);
        if (mTargetView.findViewById(R.id.ala_liveroom_active_view) != null) {
            params.topMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds20);
        } else {
            params.topMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds214);
        }
        return params;
    }

    private ViewGroup.LayoutParams createDefaultLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = AlaLayoutMode.getMarginByOrientation(UtilHelper.getRealScreenOrientation(mTargetView.getContext()));
        // The default placement uses a fixed top offset of ds196, whatever other views are
        // present.
        params.topMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds196);
        return params;
    }

    public void onOrientationChanged(int width, int height, int orientation) {
        if (giftTaskView != null && giftTaskView.getView() != null) {
            ViewGroup.LayoutParams params;
            // An orientation value of 2 selects placement below the active view; every other value
            // gets the default placement.
            if (orientation == 2) {
                params = createActiveLayoutParams();
            } else {
                params = createDefaultLayoutParams();
            }
            // The rules only take effect while the view's parent is a RelativeLayout.
            giftTaskView.getView().setLayoutParams(params);
        }
    }

    @Override
    public void onQuiteCurrentLiveRoom() {
        super.onQuiteCurrentLiveRoom();
        // After release, the next showGiftTask fetches a fresh view from the task.
        release();
    }

    @Override
    public void onDestroy() {
        release();
    }

    private void release() {
        if (giftTaskView != null) {
            View view = giftTaskView.getView();
            // The view is removed from whichever parent holds it, not only from mTargetView.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            giftTaskView.onDestroy();
            // Nulling the field makes every update and visibility method a no-op until a new view
            // is fetched.
            giftTaskView = null;
        }
    }

    private void openTaskActivity() {
        AlaFreeGiftTaskActivityConfig config = new AlaFreeGiftTaskActivityConfig(getPageContext().getPageActivity());
        MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
    }

    public void updateFreeGiftTaskDataByIM(JSONObject messageData) {
        if (giftTaskView != null) {
            giftTaskView.updateIMTaskInfo(messageData);
        }
    }

    public void updateLiveData(AlaLiveShowData showData) {
        if (giftTaskView != null && giftTaskView.getView() != null) {
            // Live data without task info is skipped, and the view keeps its previous state.
            if (showData != null && showData.mAlaTaskInfo != null) {
                giftTaskView.updateTaskInfo(showData.mAlaTaskInfo);
            }
        }
    }

    public void setCanVisible(boolean canVisible) {
        if (giftTaskView != null) {
            // Unlike setVisible, this needs only the task view object, not its Android view.
            giftTaskView.setCanVisible(canVisible);
        }
    }

    public void setVisible(int visibility) {
        if (giftTaskView != null && giftTaskView.getView() != null) {
            // This sets the Android view's visibility directly, separately from the flag passed
            // through setCanVisible.
            giftTaskView.getView().setVisibility(visibility);
        }
    }
}
