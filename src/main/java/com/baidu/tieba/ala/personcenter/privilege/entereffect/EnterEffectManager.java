/*
 * Plays the entry-effect preview for one effect data object inside a caller-supplied
 * RelativeLayout and replays it in a loop. play picks what to run from the type field: type 1
 * starts a frame animation obtained through the message task plus the preview view, while type 0
 * starts only the preview. The two completion callbacks share remainingPlays and the stored
 * effectData, and they call play again to loop. onDestory releases both players and is meant to be
 * called once the host is finished.
 */
package com.baidu.tieba.ala.personcenter.privilege.entereffect;

import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.gift.AlaDynamicGiftAndNativeData;
import com.baidu.ala.gift.AlaDynamicGiftLocalInfoConfig;
import com.baidu.ala.gift.IFrameCallback;
import com.baidu.ala.gift.IImageFramePlayerViewController;
import com.baidu.tieba.pluginAla.R;

/**
 * 进场特效的管理类
 */
public class EnterEffectManager {

    // 预转预览动画的视图
    private AlaEffectPreviewView previewView;
    // gif进场特效
    private IImageFramePlayerViewController framePlayer;
    /**
     * Used both for resources and for obtaining the frame player.
     */
    private Context mContext;
    /**
     * Parent that both animation views are added to, each only once.
     */
    private RelativeLayout container;

    // 尚未播放完成的动画数，默认两个
    private int remainingPlays = 2;

    /**
     * The last data passed to play; the completion callbacks replay it.
     */
    private AlaEnterEffectData effectData;

    public EnterEffectManager(Context context, RelativeLayout container) {
        this.mContext = context;
        this.container = container;
    }

    /**
     * 供外部调用，播放进场特效，特效数据实体类
     * @param effect
     */
    public void play(AlaEnterEffectData effect) {
        if (effect != null) {
            this.effectData = effect;
            // For type 1, remainingPlays is reset to 2 so that the replay waits until both the
            // frame animation and the preview have finished.
            if (effectData.type == 1) {
                remainingPlays = 2;//播放gif特效
                showFrameEffect(effect);
                //播放预转动画
                showPreviewEffect(effect);
            } else if (effectData.type == 0) {
                //播放预转动画
                showPreviewEffect(effect);
            }
        }
    }

    /**
     * 显示gif进场特效
     */
    private void showFrameEffect(AlaEnterEffectData diffectData) {
        // The frame player is created lazily, once, through the message framework, and it stays
        // null if the task returns no data. In that case only the preview runs.
        if (framePlayer == null) {
            CustomResponsedMessage message = MessageManager.getInstance().runTask(2913083, IImageFramePlayerViewController.class, mContext);
            if (message != null && message.getData() != null) {
                framePlayer = (IImageFramePlayerViewController) message.getData();
                framePlayer.setFrameCallback(mFrameCallback);
            }
        }
        if (framePlayer != null) {
            if (framePlayer.getAnimView().getParent() == null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The negative margin moves the full-size frame view upward by the ds600
                // dimension.
                params.topMargin = -mContext.getResources().getDimensionPixelSize(R.dimen.ds600);
                container.addView(framePlayer.getAnimView(), params);
            }
            AlaDynamicGiftAndNativeData data = new AlaDynamicGiftAndNativeData();
            data.mAlaDynamicGift = diffectData.gift;
            // The unzip directory is the config directory plus the zip name, so gift and giftZip
            // must be non-null here.
            data.upZipDirPath = AlaDynamicGiftLocalInfoConfig.DIR_PATH + diffectData.gift.giftZip.zipName;
            framePlayer.setData(data);
            framePlayer.startAnim();
        }
    }

    /**
     * 显示预转动画
     */
    private void showPreviewEffect(AlaEnterEffectData effectData) {
        // Created once and reused; the completion callback is attached only at creation.
        if (previewView == null) {
            previewView = new AlaEffectPreviewView(mContext);
            previewView.setAnimCompleteCallback(animCallback);
        }
        // The parent check keeps repeated play calls from adding the view to the container again.
        if (previewView.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.ds140);
            container.addView(previewView, params);
        }
        previewView.setData(effectData);
        previewView.startPreviewAnim();
    }


    /**
     * Stops both players if they were created; the fields are not cleared.
     */
    public void onDestory() {
        if (framePlayer != null) {
            framePlayer.onDestroy();
        }
        if (previewView != null) {
            previewView.onDestory();
        }
    }

    private IFrameCallback mFrameCallback = new IFrameCallback() {
        @Override
        public void onFrameStart() {

        }

        @Override
        public void onFrameUpdate(int frame) {

        }

        @Override
        public void onFrameEnd() {
            // 最后一帧播放完成 remainingPlays 可能小于0,宽容逻辑
            remainingPlays--;
            // With type 1, where remainingPlays starts at 2, the frame end brings it to 1 and the
            // preview end brings it to 0, and only then is play called again. Using <= rather than
            // == tolerates extra decrements.
            if (remainingPlays <= 0 && effectData != null) {
                play(effectData);
            }
        }
    };

    /**
     * 预转动画播放完毕后的回调，按需重新播放特效
     */
    private AnimCompleteListener animCallback = new AnimCompleteListener() {
        @Override
        public void onAnimComplete() {
            remainingPlays--;
            if (effectData != null) {
                // Type 1 waits for both animations, as in onFrameEnd, while type 0 replays the
                // preview after every completion.
                if (effectData.type == 1 && remainingPlays <= 0) {
                    //重新播放特效
                    play(effectData);
                } else if (effectData.type == 0) {
                    play(effectData);
                }
            }
        }
    };


    /**
     * Implemented by the preview view's owner to learn when one preview pass has ended.
     */
    public interface AnimCompleteListener {
        void onAnimComplete();
    }
}
