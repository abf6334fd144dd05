/*
 * Builds the live-room chat bar: a bottom strip with send, gift and hot-word buttons, plus a text
 * input view obtained from the message bus with task 2913003. The constructor registers two bus
 * listeners, and onDestroy unregisters them. attachToView must run before any method that touches
 * rootLayout or bottomLayout. Typed text leaves through mSendHandler as message 2913043, and the
 * reply on 2913044 either clears the input or re-enables sending. The bottom strip and the input
 * swap visibility: opening the input, picking a user or opening the gift panel hides the strip,
 * and a hidden keyboard or onAfterHide brings it back.
 */
package com.baidu.tieba.ala.liveroom.chat;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaShowGiftPanelWrapData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.im.IALALiveTextView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.UserData;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;
import com.baidu.tieba.pluginAla.R;

public class ChatInputPanel {
    private View bottomLayout;
    private View giftButton;
    private OnHotWordClickListener hotWordListener;
    private ImageView hotWordButton;
    /**
     * Set by attachToView. openGiftPanel does nothing unless this is set and carries both user
     * info and live info.
     */
    private AlaLiveShowData mLiveShowData;
    /**
     * Input view obtained in attachToView from task 2913003. It stays null when the task returns
     * no data.
     */
    private IALALiveTextView mTextView;
    private RelativeLayout rootLayout;
    private LinearLayout sendLayout;
    private TbPageContext mPageContext = null;
    /**
     * Set when a picked user's name is put into the input. enterForeground then calls show() once
     * more and clears the flag, so the input reappears after the page returns to the foreground.
     */
    private boolean showPending = false;
    /**
     * Hands the typed text to the bus as message 2913043. The input is not cleared here; that
     * waits for the result on 2913044.
     */
    private final IALALiveTextView.IALAImTextViewHandler mSendHandler = new IALALiveTextView.IALAImTextViewHandler() {
        @Override
        public void onSendText(String text) {
            MessageManager.getInstance().sendMessage(new CustomMessage(2913043, text));
        }
    };
    // fills the input with " @name " when a user is picked
    private final CustomMessageListener atUserListener = new CustomMessageListener(2913012) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            Object data = customResponsedMessage.getData();
            if (data != null) {
                String name = null;
                // Only these two payload types yield a name. Any other type, or an empty name,
                // leaves the input untouched.
                if (data instanceof AlaUserInfoData) {
                    name = ((AlaUserInfoData) data).getNameShow();
                } else if (data instanceof UserData) {
                    name = ((UserData) data).getUserName();
                }
                if (!TextUtils.isEmpty(name) && ChatInputPanel.this.mTextView != null) {
                    ChatInputPanel.this.mTextView.show();
                    ChatInputPanel.this.bottomLayout.setVisibility(View.GONE);
                    // Replaces the input's text rather than appending to it. For the name abc the
                    // text becomes " @abc " with a space on each side.
                    ChatInputPanel.this.mTextView.setEditText(" @" + name + " ");
                    ChatInputPanel.this.showPending = true;
                }
            }
        }
    };
    /**
     * Handles the result of a send. True clears the input, and false re-enables the send control
     * so the same text can be sent again. Payloads that are not Boolean are ignored.
     */
    private CustomMessageListener sendResultListener = new CustomMessageListener(2913044) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage.getData() instanceof Boolean) {
                if (((Boolean) customResponsedMessage.getData()).booleanValue()) {
                    ChatInputPanel.this.mTextView.clearText();
                } else {
                    ChatInputPanel.this.mTextView.setSendEnable(true);
                }
            }
        }
    };

    public interface OnHotWordClickListener {
        void onHotWordClick();
    }

    /**
     * Both listeners are registered at construction, before any view exists, so they can fire
     * before attachToView. atUserListener guards against the missing input view.
     */
    public ChatInputPanel(TbPageContext tbPageContext) {
        this.mPageContext = tbPageContext;
        MessageManager.getInstance().registerListener(this.atUserListener);
        MessageManager.getInstance().registerListener(this.sendResultListener);
    }

    public void attachToView(AlaLiveView alaLiveView, AlaLiveShowData alaLiveShowData) {
        this.mLiveShowData = alaLiveShowData;
        // Inflated with a null parent, so the layout's root layout_* attributes are not applied.
        // The view gets default params when it is added to alaLiveView below.
        this.rootLayout = (RelativeLayout) LayoutInflater.from(this.mPageContext.getPageActivity()).inflate(R.layout.ala_liveroom_chat_send_msg_layout, null);
        this.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the text view is visible, a touch on the backdrop only
                // hides the keyboard and is consumed. Otherwise the touch passes through.
                if (ChatInputPanel.this.mTextView != null && ChatInputPanel.this.mTextView.getView().getVisibility() == View.VISIBLE) {
                    DeviceUtils.hideSoftKeyPad(ChatInputPanel.this.mPageContext.getPageActivity(), ChatInputPanel.this.rootLayout);
                    return true;
                }
                return false;
            }
        });
        this.bottomLayout = this.rootLayout.findViewById(R.id.ala_liveroom_chat_bottom_layout);
        this.sendLayout = (LinearLayout) this.rootLayout.findViewById(R.id.ala_liveroom_chat_msg_send_layout);
        this.sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input opens only when checkLogin returns true. Otherwise the bottom strip
                // stays visible.
                if (LoginHelper.checkLogin(ChatInputPanel.this.mPageContext.getPageActivity())) {
                    if (ChatInputPanel.this.mTextView != null) {
                        ChatInputPanel.this.mTextView.show();
                    }
                    ChatInputPanel.this.bottomLayout.setVisibility(View.GONE);
                }
            }
        });
        this.giftButton = this.rootLayout.findViewById(R.id.ala_liveroom_chat_gift_btn);
        this.giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the send button, the gift button starts the login flow itself when the
                // user is not logged in.
                if (!TbadkCoreApplication.isLogin()) {
                    LoginHelper.startLogin(ChatInputPanel.this.mPageContext.getPageActivity());
                } else {
                    ChatInputPanel.this.openGiftPanel();
                }
            }
        });
        this.hotWordButton = (ImageView) this.rootLayout.findViewById(R.id.ala_liveroom_chat_send_hot_word_img);
        this.hotWordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hot-word action is delegated, so with no listener set the tap does nothing.
                if (ChatInputPanel.this.hotWordListener != null) {
                    ChatInputPanel.this.hotWordListener.onHotWordClick();
                }
            }
        });
        // The strip is added before the input view. The input view, added later, is drawn above
        // it.
        alaLiveView.addView(this.rootLayout);
        CustomResponsedMessage response = MessageManager.getInstance().runTask(2913003, IALALiveTextView.class, this.mPageContext.getPageActivity());
        if (response != null && response.getData() != null) {
            this.mTextView = (IALALiveTextView) response.getData();
            this.mTextView.setMsHandler(this.mSendHandler);
            this.mTextView.getView().setVisibility(View.GONE);
            // The text view starts hidden, full width, and pushed down by the screen height, so it
            // sits below the visible area until onKeyboardVisibilityChanged repositions it.
            int[] screenSize = DeviceUtils.getScreenDimensions(this.mPageContext.getPageActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = screenSize[1];
            alaLiveView.addView(this.mTextView.getView(), layoutParams);
        }
    }

    public void setVisibility(int visibility) {
        this.rootLayout.setVisibility(visibility);
    }

    /**
     * A shown keyboard reveals the input only when the real screen orientation is 1. In any other
     * orientation, and whenever the keyboard hides, the input is hidden and the bottom strip is
     * shown.
     */
    public void onKeyboardVisibilityChanged(boolean visible) {
        if (UtilHelper.getRealScreenOrientation(this.mPageContext.getPageActivity()) == 1) {
            if (visible) {
                if (this.mTextView != null) {
                    Rect rect = new Rect();
                    this.mTextView.getView().getWindowVisibleDisplayFrame(rect);
                    // Takes the bottom of the visible window frame, which excludes the open
                    // keyboard, and subtracts the status bar height. For example, a bottom of 1200
                    // and a status bar of 60 give 1140.
                    int statusBarHeight = rect.bottom - UtilHelper.getStatusBarHeight();
                    // dimension resource id
                    int dimensionPixelSize = this.mPageContext.getPageActivity().getResources().getDimensionPixelSize(2131296278);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mTextView.getView().getLayoutParams();
                    // The top margin is the value above minus the dimension. For example, 1140
                    // minus a 100 px dimension gives a top margin of 1040.
                    layoutParams.topMargin = statusBarHeight - dimensionPixelSize;
                    this.mTextView.getView().setLayoutParams(layoutParams);
                    // The view is made visible directly rather than through show(), and only after
                    // its new margin is set.
                    this.mTextView.getView().setVisibility(View.VISIBLE);
                }
                this.bottomLayout.setVisibility(View.GONE);
                return;
            }
            if (this.mTextView != null) {
                this.mTextView.hide();
            }
            this.bottomLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (this.mTextView != null) {
            this.mTextView.hide();
        }
        this.bottomLayout.setVisibility(View.VISIBLE);
    }

    public void setHotWordListener(OnHotWordClickListener onHotWordClickListener) {
        this.hotWordListener = onHotWordClickListener;
    }

    public void openGiftPanel() {
        // All three parts of the live data must be present. Otherwise nothing is dispatched and
        // the bottom strip keeps its state.
        if (this.mLiveShowData != null && this.mLiveShowData.mUserInfo != null && this.mLiveShowData.mLiveInfo != null) {
            AlaShowGiftPanelWrapData alaShowGiftPanelWrapData = new AlaShowGiftPanelWrapData();
            alaShowGiftPanelWrapData.customCategoryId = -1;
            alaShowGiftPanelWrapData.customGiftId = -1;
            alaShowGiftPanelWrapData.liveShowData = this.mLiveShowData;
            MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913055, alaShowGiftPanelWrapData));
            // The strip stays hidden while the gift panel is up. onAfterHide with type 7 shows it
            // again.
            this.bottomLayout.setVisibility(View.GONE);
        }
    }

    public void onAfterHide(int hideType) {
        // Only hide type 7 restores the bottom strip. Other types leave it as it is.
        if (7 == hideType) {
            this.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public void enterBackground() {
    }

    public void enterForeground() {
        if (this.showPending) {
            if (this.mTextView != null) {
                this.mTextView.show();
            }
            this.showPending = false;
        }
    }

    /**
     * Undoes the two registrations made in the constructor.
     */
    public void onDestroy() {
        if (this.atUserListener != null) {
            MessageManager.getInstance().unRegisterListener(this.atUserListener);
        }
        if (this.sendResultListener != null) {
            MessageManager.getInstance().unRegisterListener(this.sendResultListener);
        }
    }
}
