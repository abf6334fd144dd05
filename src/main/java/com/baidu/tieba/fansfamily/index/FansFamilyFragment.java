/*
 * Fragment that builds a FansFamilyView for one anchor from its arguments and forwards lifecycle,
 * skin, refresh and credit events to it. It listens on the message bus for follow-state updates
 * and account changes: follow updates change the view's follow state or show toasts depending on
 * success and on which page sent the request, and account changes reload the view. Both listeners
 * are registered in onActivityCreated and removed in onDestroy. In overlay mode it plays an enter
 * animation on start and provides an exit animation whose end callback the host activity uses to
 * finish.
 */
package com.baidu.tieba.fansfamily.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.Message;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyFragment extends BaseFragment {

    /**
     * The empty default holds only when there are no arguments; otherwise it takes whatever the
     * bundle holds, which may be null.
     */
    private String liveUserId = "";

    private boolean isFullScreen;
    private String mFromType;

    private FansFamilyView view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveUserId = bundle.getString("liveUserId");
            isFullScreen = bundle.getBoolean("isShowFullScreen");
            mFromType = bundle.getString("fromType");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new FansFamilyView is built each time the view is created, replacing the one held
        // before.
        view = new FansFamilyView(getPageContext(), liveUserId, isFullScreen, mFromType);
        return view.getView();
    }

    public void refreshData() {
        if (view != null) {
            view.refreshData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MessageManager.getInstance().registerListener(attentionListener);
        MessageManager.getInstance().registerListener(mAccountChangedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scores are refreshed on resume only while the fragment is showing and its view exists.
        if (isShow() && view != null) {
            view.refreshScoresIfNeeded();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The enter animation plays only in overlay mode, and because onStart runs on every start
        // it replays when the screen comes back.
        if (view != null && !isFullScreen) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), 2130968590);
            view.getView().startAnimation(animation);
        }
    }


    @Override
    public void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);

        if (view != null) {
            view.onChangeSkinType(skinType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.onDestroy();
        }
        MessageManager.getInstance().unRegisterListener(attentionListener);
        MessageManager.getInstance().unRegisterListener(mAccountChangedListener);
    }

    private CustomMessageListener attentionListener = new CustomMessageListener(2001115) {
        @Override
        public void onMessage(CustomResponsedMessage<?> message) {
            if (!(message instanceof UpdateAttentionMessage)) {
                return;
            }
            UpdateAttentionMessage updateAttentionMsg = (UpdateAttentionMessage) message;
            // Messages without data or without a target user id are ignored.
            if (updateAttentionMsg.getData() != null && StringUtils.isNull(updateAttentionMsg.getData().toUid) == false) {
                if (updateAttentionMsg.getData().isSuccess) {
                    Message originMsg = updateAttentionMsg.getOrginalMessage();
                    // A successful request sent from this page only produces a toast, and only for
                    // a follow; successful requests from elsewhere update the view's follow state
                    // for that user.
                    if (originMsg != null && originMsg.getTag() != null && originMsg.getTag().equals(getPageContext().getUniqueId())) {
                        if (updateAttentionMsg.getData().isAttention) {
                            showToast(getResources().getString(R.string.ala_attention_success_toast));
                        }
                    } else {
                        if (view != null) {
                            view.updateFollowState(updateAttentionMsg.getData().toUid, updateAttentionMsg.getData().isAttention);
                        }
                    }
                } else {
                    // On failure the view is set to the opposite of the requested state, reverting
                    // it, and the error toast appears only when the tag matches this fragment's
                    // getUniqueId.
                    if (view != null) {
                        view.updateFollowState(updateAttentionMsg.getData().toUid, !updateAttentionMsg.getData().isAttention);
                    }
                    Message originMsg = updateAttentionMsg.getOrginalMessage();
                    if (originMsg != null && originMsg.getTag() != null && originMsg.getTag().equals(getUniqueId())) {
                        showToast(updateAttentionMsg.getData().errorString);
                    }
                }
            }

        }
    };

    private CustomMessageListener mAccountChangedListener = new CustomMessageListener(2005016) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage == null) {
                return;
            }
            // Any account change reloads the whole view.
            if (customResponsedMessage.getCmd() == 2005016 && view != null) {
                view.refreshData();
            }
        }
    };

    public void onRestart() {
        if (view != null) {
            view.onRestart();
        }
    }

    /**
     * Called by the host when credit verification fails; the view reloads its family data.
     */
    public void onCreditFailed() {
        if (view != null) {
            view.reloadFamily();
        }
    }


    /**
     * Package-private so only the host activity in this package can supply the end callback.
     */
    interface AnimationEndCallback {

        void onAnimationEnd();
    }

    public void startExitAnimation(final AnimationEndCallback callback) {
        // The animation, and so the callback, run only while the view exists; the callback fires
        // when the exit animation ends.
        if (view!=null&&view.getView() != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), 2130968587);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.getView().startAnimation(animation);
        }


    }


}
