/*
 * Builds the live room's bottom operation bar, attaches it to a caller-supplied container, and
 * manages the text-input view that takes the bar's place while a message is typed.
 * showBottomOperation must run first: it creates the bar, records the container and live type, and
 * obtains the input view through a message-manager task, and several methods use
 * bottomOperationView with no null check. Typed text leaves as a custom message, and the listener
 * registered in the constructor reacts to the boolean answer. Orientation callbacks swap the bar
 * between portrait and landscape button sets, and keyboard callbacks place, show or hide the input
 * view.
 */
package com.baidu.tieba.ala.liveroom.operation;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.im.IALALiveTextView;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;
import com.baidu.tieba.pluginAla.R;

/**
 * 直播间底部操作层，主要包含礼物按钮、分享按钮和留言按钮
 */
public class AlaLiveBottomOperationPresenter extends LiveRoomComponent {
    /**
     * Created on the first showBottomOperation call and reused by every later call, so its toggles
     * and listener survive re-attachment.
     */
    private AlaLiveBottomOperationView bottomOperationView;
    /**
     * Container the bar was last added to; removeBottomOperation detaches the bar from this one.
     */
    private ViewGroup mTargetView;
    /**
     * Live type from the last showBottomOperation call; onOrientationChanged compares it with 1.
     */
    private int mLiveType;
    /**
     * Input view from the 2913003 task; it stays null if the task returns no data, and then every
     * input-related method skips its input-view steps.
     */
    private IALALiveTextView liveTextView;

    /**
     * Registered once in the constructor, so answers are heard even before the bar is first shown.
     */
    private CustomMessageListener mSendMsgSucessListener = new CustomMessageListener(2913044) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            // Answers are ignored unless the input view is attached to a parent and visible, so an
            // answer arriving after the input was hidden changes nothing.
            if (liveTextView != null && liveTextView.getView() != null && liveTextView.getView().getParent() != null && liveTextView.getView().getVisibility() == View.VISIBLE) {
                // Non-Boolean payloads are dropped; true clears the typed text, false keeps it and
                // calls setSendEnable(true) on the input view.
                if (customResponsedMessage.getData() instanceof Boolean) {
                    boolean result = ((Boolean) customResponsedMessage.getData()).booleanValue();
                    if (result) {
                        liveTextView.clearText();
                    } else {
                        liveTextView.setSendEnable(true);
                    }
                }
            }
        }
    };

    /**
     * Registering here, not in showBottomOperation, keeps repeated show calls from adding the
     * listener more than once.
     */
    public AlaLiveBottomOperationPresenter(TbPageContext pageContext) {
        super(pageContext);
        pageContext.registerListener(mSendMsgSucessListener);
    }

    /**
     * Attaches or re-attaches the bar at the bottom of targetView and prepares the input view. A
     * null targetView returns before any field changes. Every call re-applies listener, id, height
     * and background, so it can be repeated after an orientation or container change; isPortrait
     * picks a different height dimension and background. The input view is requested once per
     * presenter and added to liveView only while it has no parent, so liveView must be non-null on
     * the call that first adds it.
     */
    public void showBottomOperation(AlaLiveView liveView, ViewGroup targetView, int liveType, boolean isPortrait,
                                    OnOperationClickListener btnClickListener) {
        if (targetView == null) {
            return;
        }

        // Saved before any view work so removeBottomOperation and onOrientationChanged see this
        // call's values.
        mLiveType = liveType;
        mTargetView = targetView;

        if (bottomOperationView == null) {
            bottomOperationView = new AlaLiveBottomOperationView(getPageContext().getPageActivity());
        }

        bottomOperationView.setOnLiveViewOperationBtnClickListener(btnClickListener);
        // The fixed id is set on every call, so the bar keeps the same id in whichever container
        // it lands in.
        bottomOperationView.getRootView().setId(R.id.ala_liveroom_bottom_operation);

        // Detach first, because adding a view that already has a parent throws
        // IllegalStateException. Whatever parent currently holds the bar is checked here.
        if (bottomOperationView.getRootView().getParent() instanceof ViewGroup) {
            ((ViewGroup) bottomOperationView.getRootView().getParent()).removeView(bottomOperationView.getRootView());
        }

        // Full width and pinned to the container's bottom edge; the WRAP_CONTENT height is
        // overwritten by a fixed dimension in both branches below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        if (isPortrait) {
            layoutParams.height = getPageContext().getPageActivity().getResources().getDimensionPixelSize(
                    2131296694);
            bottomOperationView.getRootView().setBackgroundResource(R.drawable.ala_live_room_im_bg_shape);

        } else {
            layoutParams.height = getPageContext().getPageActivity().getResources().getDimensionPixelSize(
                    2131296605);
            bottomOperationView.getRootView().setBackgroundResource(2131559391);
        }

        // addView without an index appends the bar as the last child, so it draws above the
        // container's earlier children.
        targetView.addView(bottomOperationView.getRootView(), layoutParams);

        // Fetched only on the first call with a result; later calls reuse the same input view even
        // when liveView differs.
        if (liveTextView == null) {
            // The task builds an IALALiveTextView with the activity; a null response or null data
            // leaves liveTextView null and the next call tries again.
            CustomResponsedMessage custom = MessageManager.getInstance().runTask(
                    2913003, IALALiveTextView.class,
                    getPageContext().getPageActivity());
            if (custom != null && custom.getData() != null) {
                liveTextView = (IALALiveTextView) custom.getData();
                // Its text goes out as the room's other lines do; the 2913044 answer is heard above.
                liveTextView.setMsHandler(text -> MessageManager.getInstance().sendMessage(new CustomMessage<>(2913043, text)));
            }
        }

        // Added only when it has no parent, so repeated show calls never add it twice; it starts
        // hidden until showInputView or a keyboard callback reveals it.
        if (liveTextView != null && liveTextView.getView() != null && liveTextView.getView().getParent() == null) {
            RelativeLayout.LayoutParams editViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The margin is the second value from DeviceUtils.getScreenDimensions;
            // onKeyboardVisibilityChanged overwrites it in landscape.
            editViewParams.topMargin = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity())[1];
            liveTextView.hide();
            liveView.addView(liveTextView.getView(), editViewParams);
        }

        // The quick-send row appears only in portrait and only when the synced static message list
        // is non-empty by ListUtils.isEmpty; otherwise it is GONE.
        if (isPortrait && !ListUtils.isEmpty(AlaSyncSettings.getInstance().mSyncData.mStaticImList)) {
            bottomOperationView.quickSendImLayout.setVisibility(View.VISIBLE);
        } else {
            bottomOperationView.quickSendImLayout.setVisibility(View.GONE);
        }

        // The outside-gift button needs portrait, the synced switch on and a gift item; with the
        // switch on but no item it is hidden again, so a null item never reaches startLoad.
        if (isPortrait && AlaSyncSettings.getInstance().mSyncData.outGiftSwitch) {
            bottomOperationView.outGiftLayout.setVisibility(View.VISIBLE);
            AlaGiftItem item = AlaSyncSettings.getInstance().mSyncData.outGiftItem;
            if (item != null) {
                bottomOperationView.outGiftImg.startLoad(item.getThumbnail_url(), 10, false);
            } else {
                bottomOperationView.outGiftLayout.setVisibility(View.GONE);
            }
        } else {
            bottomOperationView.outGiftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before the first show or when the bar is no longer a child of the recorded
     * container; the bar object is kept, so the next show reuses it.
     */
    public void removeBottomOperation() {
        if (mTargetView != null && bottomOperationView != null) {
            if (mTargetView.indexOfChild(bottomOperationView.getRootView()) >= 0) {
                mTargetView.removeView(bottomOperationView.getRootView());
            }
        }
    }

    /**
     * Does nothing until the bar has been created by showBottomOperation.
     */
    public void setVisibility(int visibility) {
        if (bottomOperationView != null && bottomOperationView.getRootView() != null) {
            bottomOperationView.getRootView().setVisibility(visibility);
        }
    }

    /**
     * Only a positive alaId shows the id text and its divider; zero or negative hides both. For
     * alaId 123, String.valueOf gives "123", which is formatted into the ala_host_id string. Null
     * data or user info leaves the views as they were, but the bar must already exist.
     */
    public void updateHostId(AlaLiveShowData liveShowData) {
        if (liveShowData != null && liveShowData.mUserInfo != null) {
            if (liveShowData.mUserInfo.alaId <= 0) {
                bottomOperationView.hostIdTv.setVisibility(View.GONE);
                bottomOperationView.hostInfoDivider.setVisibility(View.GONE);
            } else {
                String alaId = String.format(getPageContext().getString(R.string.ala_host_id), String.valueOf(liveShowData.mUserInfo.alaId));
                bottomOperationView.hostIdTv.setText(alaId);
                bottomOperationView.hostIdTv.setVisibility(View.VISIBLE);
                bottomOperationView.hostInfoDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * audience_count is first shortened by StringHelper.numberToShortText, then placed into the
     * ala_audience_count format; null data or live info leaves the old text. Expects the bar to
     * exist.
     */
    public void updateAudienceCount(AlaLiveShowData liveShowData) {
        if (liveShowData != null && liveShowData.mLiveInfo != null) {
            String audienceCount = StringHelper.numberToShortText(liveShowData.mLiveInfo.audience_count);
            audienceCount = String.format(getPageContext().getString(R.string.ala_audience_count),
                                          audienceCount);
            bottomOperationView.hostAudienceCountTv.setText(audienceCount);
        }
    }

    /**
     * Safe to call before the bar exists; the text is simply dropped then.
     */
    public void setLevelSwitchText(String text) {
        if (bottomOperationView != null) {
            bottomOperationView.levelSwitchBtn.setText(text);
        }
    }

    /**
     * Expects showBottomOperation to have run; the layout is hidden in both orientation layouts
     * but the view is still returned.
     */
    public View getShareBtnLayout() {
        return bottomOperationView.shareBtnLayout;
    }

    /**
     * Reflects the toggle kept by the view, which only clicks on the clear-screen button change.
     */
    public boolean isClearScreenOn() {
        return bottomOperationView.isClearScreenOn();
    }

    /**
     * Portrait set: host details, full-screen button and quick-send row visible; gift,
     * clear-screen, message entry, share and hot-word controls hidden. Unlike showBottomOperation,
     * the quick-send row is shown here without checking the synced list.
     */
    public void applyPortraitLayout() {
        bottomOperationView.setMsgLayoutWidth(false);
        bottomOperationView.hostDetailLayout.setVisibility(View.VISIBLE);
        bottomOperationView.giftLayout.setVisibility(View.GONE);
        bottomOperationView.clearScreenBtnLayout.setVisibility(View.GONE);
        bottomOperationView.guestMessageLayout.setVisibility(View.GONE);
        bottomOperationView.shareBtnLayout.setVisibility(View.GONE);

        bottomOperationView.fullScreenBtnLayout.setVisibility(View.VISIBLE);

        bottomOperationView.sendHotWordImg.setVisibility(View.GONE);
        bottomOperationView.quickSendImLayout.setVisibility(View.VISIBLE);
        bottomOperationView.sendHotWordDividerLine.setVisibility(View.GONE);

        bottomOperationView.guestMessage.setTextColor(getPageContext().getResources().getColor(2131559398));
        bottomOperationView.rootView.setBackgroundResource(2131559391);
    }

    /**
     * Landscape set: a fixed-width message entry, gift, clear-screen and hot-word controls
     * visible; host details, share, full-screen and quick-send hidden, with backgrounds and gift
     * icon reset for the darker bar.
     */
    private void applyLandscapeLayout() {
        bottomOperationView.setMsgLayoutWidth(true);
        bottomOperationView.hostDetailLayout.setVisibility(View.GONE);
        bottomOperationView.giftLayout.setVisibility(View.VISIBLE);
        bottomOperationView.clearScreenBtnLayout.setVisibility(View.VISIBLE);
        bottomOperationView.guestMessageLayout.setVisibility(View.VISIBLE);
        bottomOperationView.shareBtnLayout.setVisibility(View.GONE);
        bottomOperationView.fullScreenBtnLayout.setVisibility(View.GONE);
        bottomOperationView.sendHotWordImg.setVisibility(View.VISIBLE);
        bottomOperationView.quickSendImLayout.setVisibility(View.GONE);
        bottomOperationView.sendHotWordDividerLine.setVisibility(View.VISIBLE);

        bottomOperationView.guestMessage.setTextColor(getPageContext().getResources().getColor(2131559401));
        bottomOperationView.guestMessageLayout.setBackgroundResource(R.drawable.ala_live_room_message_frame_rectangle_bg);
        bottomOperationView.clearScreenBtnLayout.setBackgroundResource(2130842219);
        bottomOperationView.giftLayout.setBackgroundResource(2130842219);

        bottomOperationView.giftBtn.setImageResource(R.drawable.btn_gift);

        bottomOperationView.rootView.setBackgroundResource(2131558564);
    }

    /**
     * For live type 1 any orientation other than landscape, including undefined, gets the portrait
     * layout; for other types only an explicit portrait does, so ORIENTATION_UNDEFINED with type 2
     * leaves the layout unchanged. Nothing happens before the bar exists.
     */
    public void onOrientationChanged(int height, int width, int orientation) {
        if (bottomOperationView != null) {
            if (mLiveType == 1) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    applyLandscapeLayout();
                } else {
                    applyPortraitLayout();
                }
            } else {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    applyLandscapeLayout();
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    applyPortraitLayout();
                }
            }
        }
    }

    /**
     * True only when the input view exists and is VISIBLE; whether it is still attached is not
     * checked.
     */
    public boolean isEditTextShowing() {
        return liveTextView != null && liveTextView.getView() != null && liveTextView.getView().getVisibility() == View.VISIBLE;
    }

    public View getGuestMessageLayout() {
        return bottomOperationView.guestMessageLayout;
    }

    /**
     * GONE rather than INVISIBLE frees the bar's space while the input view is up; with no input
     * view the bar stays as it is.
     */
    public void showInputView() {
        if (liveTextView != null) {
            liveTextView.show();
            bottomOperationView.getRootView().setVisibility(View.GONE);
        }
    }

    /**
     * Orientation comes from UtilHelper.getRealScreenOrientation, not from a passed value. Only
     * landscape with the keyboard up moves the input view; every other case hides it and brings
     * the bar back, so in portrait a keyboard appearing still hides the input view here.
     */
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        int orientation = UtilHelper.getRealScreenOrientation(getPageContext().getPageActivity());
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isVisible) {
                if (liveTextView != null) {
                    Rect displayFrame = new Rect();
                    // getWindowVisibleDisplayFrame gives the window area left uncovered by system
                    // windows such as the soft keyboard, so its bottom sits at the keyboard's top
                    // edge.
                    liveTextView.getView().getWindowVisibleDisplayFrame(displayFrame);
                    int delt = getPageContext().getPageActivity().getResources().getDimensionPixelSize(2131296278);
                    // The input view's top is pulled up by a fixed dimension above that edge: a
                    // frame bottom of 720 and a dimension of 96 give a top margin of 624.
                    int top = displayFrame.bottom - delt;
                    // The cast holds because showBottomOperation added the view with
                    // RelativeLayout.LayoutParams.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveTextView.getView().getLayoutParams();
                    layoutParams.topMargin = top;
                    liveTextView.getView().setLayoutParams(layoutParams);
                    liveTextView.getView().setVisibility(View.VISIBLE);
                }
            } else {
                if (liveTextView != null) {
                    liveTextView.hide();
                    bottomOperationView.getRootView().setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (liveTextView != null) {
                liveTextView.hide();
                bottomOperationView.getRootView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike showInputView, the bar is made visible even when there is no input view, so the bar
     * must exist.
     */
    public void hideInputView() {
        if (liveTextView != null) {
            liveTextView.hide();
        }
        bottomOperationView.getRootView().setVisibility(View.VISIBLE);
    }

    /**
     * Forwards text to the input view; without one the text is dropped.
     */
    public void setEditText(String text) {
        if (liveTextView != null) {
            liveTextView.setEditText(text);
        }
    }
}
