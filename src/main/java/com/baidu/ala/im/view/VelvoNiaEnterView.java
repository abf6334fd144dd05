/*
 * Shows queued chat entry messages one at a time as a banner that slides in from the left, rests,
 * and slides out again. addEnterMessage queues each message and starts processing only when the
 * queue was empty and no banner is animating. processNextMsg polls the queue, lets parseEnterMsg
 * fill the icon, level view, text and background for the message's privilege type, and drops
 * messages it rejects. enterAnimation runs a 4600 ms translation whose position curve comes from
 * CustomFloatEvaluator. The end listener then hides the view, clears the current message and polls
 * the next one, so the showing flag, the current message and the queue are state that all these
 * steps share.
 */
package com.baidu.ala.im.view;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.lib.f.b;
import com.baidu.adp.lib.f.c;
import com.baidu.adp.lib.util.BdLog;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.lib.util.d;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.adp.widget.ImageView.a;
import com.baidu.ala.data.ALAUserData;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.DynaimcGiftFromIMMessage;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.utils.AlaEnterEffectHelper;
import com.baidu.ala.view.ALALevelView;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.baidu.tieba.pluginAla.R;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class VelvoNiaEnterView extends LinearLayout {

    // 显示动效的总时间
    private static final int ENTER_ANIMATION_TIME = 4600;
    /**
     * Static so that CustomFloatEvaluator, a static nested class, can read it. Each init call
     * overwrites it with the screen width of that view's context, so all instances share the last
     * value written.
     */
    private static int SCREEN_WIDTH;
    private View mRootView;
    private ImageView mIconView;
    private ALALevelView mLevelView;
    private TextView mContentView;
    /**
     * Pending messages in arrival order. It is a ConcurrentLinkedQueue, so adding a null message
     * throws NullPointerException.
     */
    private Queue<ChatMessage> mQueue;
    /**
     * The message whose banner is being prepared or shown. The icon callbacks compare against it
     * to discard late results, and it is null between banners.
     */
    private ChatMessage mCurrentMsg;
    /**
     * True from enterAnimation until onAnimationEnd. While it is set, addEnterMessage only queues.
     */
    private boolean mIsPrivilegeAnimationShowing = false;
    /**
     * These values are kept between messages, so a message with no JSON content reuses the level
     * read from an earlier one.
     */
    private int mContributeRankLevel = 0; // 总榜计数
    private int mWeekContributeRankLevel = 0; //周榜计数

    /**
     * All three constructors go through init, so the layout is inflated however the view is
     * created.
     */
    public VelvoNiaEnterView(Context context) {
        super(context);
        init(context);
    }

    public VelvoNiaEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VelvoNiaEnterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view and starts it hidden, so nothing shows until a message is
     * accepted. It then looks up the child views that parseEnterMsg fills.
     */
    private void init(Context context) {
        SCREEN_WIDTH = ScreenUtil.getScreenWidth(context);
        VelvoNiaEnterView.inflate(context, R.layout.ala_im_user_enter_layout, this);
        this.setVisibility(View.INVISIBLE);
        mRootView = findViewById(R.id.ala_im_user_enter_root);
        mIconView = (ImageView) this.findViewById(R.id.ala_im_user_enter_icon_view);
        mLevelView = (ALALevelView) this.findViewById(R.id.ala_im_user_enter_level_view);
        mContentView = (TextView) this.findViewById(R.id.ala_im_user_enter_content);
        mQueue = new ConcurrentLinkedQueue<ChatMessage>();
    }

    /**
     * Starts at once only when nothing is queued and no banner is running. Otherwise the message
     * waits and onAnimationEnd picks it up. Adding before processing lets processNextMsg poll it
     * through the same path as queued messages.
     */
    public void addEnterMessage(ChatMessage message){
        if (mQueue.isEmpty() && !mIsPrivilegeAnimationShowing){
            mQueue.add(message);
            processNextMsg();
        }else{
            mQueue.add(message);
        }
    }

    /**
     * Drops pending messages and hides the view. A running animator is not cancelled, so its end
     * listener still fires, clears the flag and finds the queue empty.
     */
    public void release(){
        mCurrentMsg = null;
        mQueue.clear();
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the flag before starting so that messages added during the run are queued. The start
     * and end values passed to ofFloat do not decide the position, because CustomFloatEvaluator
     * computes the translation from the fraction alone.
     */
    private void enterAnimation() {
        mIsPrivilegeAnimationShowing = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRootView, "TranslationX", new float[]{SCREEN_WIDTH, -SCREEN_WIDTH});
        animator.setDuration(ENTER_ANIMATION_TIME);
        // The identity interpolator keeps the fraction proportional to elapsed time. The evaluator
        // relies on this when it multiplies the fraction by ENTER_ANIMATION_TIME to get
        // milliseconds.
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        // The listener drives the queue: without it the flag never clears and queued messages
        // never show.
        animator.addListener(mAnimatorListener);
        animator.setEvaluator(new CustomFloatEvaluator());
        animator.start();
    }


    /**
     * Converts the fraction to elapsed milliseconds, t = fraction * 4600. For t <= 300 the banner
     * moves linearly from -SCREEN_WIDTH to 0, so t = 150 gives -W/2. When the remaining time r =
     * 4600 - t is at most 300, the value is -W + r/300*W, so r = 150 also gives -W/2 and r = 0
     * ends at -W. The 4000 ms in between hold at 0.
     */
    private static class CustomFloatEvaluator extends FloatEvaluator {
        @Override
        public Float evaluate(float fraction, Number startValue, Number endValue) {
            // 前300ms从左侧滑入，中间停留，最后300ms向左滑出
            float currentTranslate;
            if (fraction * ENTER_ANIMATION_TIME <= 300) {
                currentTranslate = -SCREEN_WIDTH + fraction * ENTER_ANIMATION_TIME / 300.0f * SCREEN_WIDTH;
            } else if (ENTER_ANIMATION_TIME - fraction * ENTER_ANIMATION_TIME <= 300) {
                currentTranslate = -(SCREEN_WIDTH + (ENTER_ANIMATION_TIME - fraction * ENTER_ANIMATION_TIME) / 300.0f * -SCREEN_WIDTH);
            } else {
                currentTranslate = 0;
            }
            return currentTranslate;
        }
    }

    /**
     * Polls until a message is accepted or the queue is empty. Each rejected message is dropped by
     * recursing, which adds one stack frame per consecutive rejection. When the queue runs out,
     * mCurrentMsg ends null, the view is not made visible and the flag stays false, so the next
     * addEnterMessage starts at once.
     */
    private void processNextMsg() {
        mCurrentMsg = mQueue.poll();
        if (mCurrentMsg != null) {
            if (parseEnterMsg()) {
                this.setVisibility(View.VISIBLE);
                enterAnimation();
            } else {
                processNextMsg();
            }
        }
    }

    /**
     * 返回值表示是否可以消费
     */
    private boolean parseEnterMsg() {
        // Set to true only after the user info check passes. Each branch that cannot build text
        // returns false directly instead.
        boolean ret = false;
        // Messages whose user info is not ALAUserData are rejected without touching any view.
        if (mCurrentMsg.getUserInfo() instanceof ALAUserData) {
            ret = true;
            // The level comes from user info when it is positive, otherwise from the content's
            // level_id, defaulting to 0. Only privilege type 5 displays it.
            int levelId = 0;
            ALAUserData userInfo = (ALAUserData) mCurrentMsg.getUserInfo();
            if (userInfo.getLevel_id() > 0) {
                levelId = userInfo.getLevel_id();
            }
            JSONObject content = null;
            try {
                // Prefers an already parsed JSONObject and falls back to parsing the text content,
                // where a malformed string throws JSONException.
                if (mCurrentMsg.getObjContent() instanceof JSONObject) {
                    content = (JSONObject) mCurrentMsg.getObjContent();
                } else {
                    content = new JSONObject(mCurrentMsg.getContent());
                }
                if (levelId <= 0) {
                    levelId = content.optInt("level_id", 0);
                }
            } catch (JSONException e) {
                BdLog.e(e);
                // Content that is not valid JSON leaves content null and keeps the level from user
                // info.
                levelId = userInfo.getLevel_id() > 0 ? userInfo.getLevel_id() : 0;
            }
            // The helper's type selects one branch below. Only MAX_VALUE, 20, 15, 10, 5 and 50 are
            // handled; any other value rejects the message.
            int privilegeType = AlaEnterEffectHelper.getShowEffectPriorityType(mCurrentMsg);
            SpannableStringBuilder contentBuilder;

            SpannableString name = SpannableString.valueOf(userInfo.getName_show());

            // Requires an effect object, and without one the message is rejected. A car_type other
            // than -1 also triggers the gift handling below before the banner is built.
            if (privilegeType == Integer.MAX_VALUE) {
                JSONObject effect = content.optJSONObject("effect");
                if (effect != null) {
                    int carType = effect.optInt("car_type", -1);
                    String carTypeStr = Integer.toString(carType);
                    if (carType != -1 && !StringUtils.isNull(carTypeStr)) {
                        // When the car_type gift is already downloaded and known, its bottom ratio
                        // is updated and it is added once, with count 1, under the entering user's
                        // id, portrait and name.
                        if (IAlaGiftManager.hasDynamicGiftDownloaded(carTypeStr)) {
                            AlaGiftItem giftItem = IAlaGiftManager.getGiftImpl(String.valueOf(carTypeStr));
                            if (giftItem != null) {
                                IAlaGiftManager.updateEnterEffectBottomRatioByIdImpl(carTypeStr);
                                IAlaGiftManager.addGiftImpl(carTypeStr, 1, giftItem.getGift_name(), giftItem.getThumbnail_url(), userInfo.getUserId(),
                                        userInfo.getPortrait(), userInfo.getName_show(), "", "", false, "", "", "", false, false);
                            }
                        } else {
                            // Not downloaded: a request is dispatched only when NetworkUtils.isWifiNet() returns
                            // true and the gift is not already in the download queue, so repeated
                            // entries do not request it twice.
                            if (NetworkUtils.isWifiNet()) {
                                if (!IAlaGiftManager.isInDownloadingQueue(carTypeStr)) {
                                    // Carries the gift id and the sender's id, portrait and name,
                                    // with the count fixed at 1, to whatever handles the
                                    // dispatched message.
                                    DynaimcGiftFromIMMessage msg = new DynaimcGiftFromIMMessage();
                                    msg.giftId = Integer.toString(carType);
                                    msg.senderUserId = userInfo.getUserId();
                                    msg.senderPortrait = userInfo.getPortrait();
                                    msg.senderUserName = userInfo.getName_show();
                                    msg.giftCount = 1;
                                    msg.from = 23;
                                    MessageManager.getInstance().dispatchResponsedMessage(msg);
                                }
                            }
                        }
                    }
                    // The banner text is content_first, a space, the name, a space and
                    // content_last, with either part omitted when empty. For example, first
                    // "Welcome" with an empty last gives "Welcome " followed by the name. When
                    // both are empty, the name gets the rank enter suffix instead.
                    mLevelView.setVisibility(View.GONE);
                    JSONObject effectContent = content.optJSONObject("effect");
                    // optString returns an empty string for a missing key, which the null checks
                    // below treat as absent.
                    String first = effectContent.optString("content_first");
                    String last = effectContent.optString("content_last");
                    contentBuilder = new SpannableStringBuilder();
                    if (StringUtils.isNull(first) && StringUtils.isNull(last)) {
                        contentBuilder.append(name).append(SpannableString.valueOf(getResources().getString(R.string.ala_contribute_rank_enter_suffix)));
                    } else {
                        if (!StringUtils.isNull(first)) {
                            contentBuilder.append(SpannableString.valueOf(first + " "));
                        }
                        contentBuilder.append(name);
                        if (!StringUtils.isNull(last)) {
                            contentBuilder.append(SpannableString.valueOf(" " + last));
                        }
                    }

                    // A missing color falls back to the fixed default string, which the catch
                    // below also uses when parsing fails.
                    String color = effectContent.optString("color");
                    if (StringUtils.isNull(color)) {
                        color = "#B2FF5460";
                    }
                    String iconUrl = effectContent.optString("icon_url");
                    if (StringUtils.isNull(iconUrl)) {
                        mIconView.setVisibility(View.GONE);
                    } else {
                        mIconView.setVisibility(View.VISIBLE);
                        // Captures the message so the callback can tell whether it still belongs
                        // to the banner on screen.
                        final ChatMessage iconMsg = mCurrentMsg;
                        c.iv().a(iconUrl, 10, new b<a>() {
                            @Override
                            protected void onLoaded(a data, String url, int loadType) {
                                super.onLoaded(data, url, loadType);
                                // Ignores results that arrive after another message has become
                                // current, so a late icon never lands on a later banner.
                                if (data != null && iconMsg == mCurrentMsg) {
                                    Bitmap bmp = data.ns();
                                    if (bmp != null) {
                                        Bitmap dstBmp;
                                        try {
                                            // A bitmap with no config is copied as ARGB_8888,
                                            // otherwise with its own config. On OutOfMemoryError,
                                            // only the null-config case retries with RGB_565,
                                            // which uses half the bytes per pixel of ARGB_8888. A
                                            // failed retry, or a failed copy with a known config,
                                            // returns and leaves the icon view's current image in
                                            // place.
                                            if (bmp.getConfig() == null) {
                                                dstBmp = bmp.copy(Bitmap.Config.ARGB_8888, false);
                                            } else {
                                                dstBmp = bmp.copy(bmp.getConfig(), false);
                                            }
                                        } catch (OutOfMemoryError e) {
                                            BdLog.e(e);
                                            if (bmp.getConfig() != null) {
                                                return;
                                            } else {
                                                try {
                                                    dstBmp = bmp.copy(Bitmap.Config.RGB_565, false);
                                                } catch (OutOfMemoryError e2) {
                                                    BdLog.e(e2);
                                                    return;
                                                }
                                            }
                                        }
                                        if (dstBmp != null) {
                                            // The height limit comes from the ds80 dimension and
                                            // the width limit from SCREEN_WIDTH.
                                            int maxIconHeight = getContext().getResources().getDimensionPixelSize(R.dimen.ds80);
                                            Bitmap resizeBmp;
                                            try {
                                                resizeBmp = d.jA().b(dstBmp, SCREEN_WIDTH, maxIconHeight);
                                            } catch (OutOfMemoryError e) {
                                                BdLog.e(e);
                                                if (dstBmp != null) {
                                                    dstBmp.recycle();
                                                }
                                                return;
                                            }
                                            // When the call returns a different bitmap, the
                                            // intermediate copy is no longer needed and is
                                            // recycled. When it returns the same object, recycling
                                            // would destroy the image about to be shown.
                                            if (resizeBmp != dstBmp) {
                                                dstBmp.recycle();
                                            }
                                            mIconView.setImageBitmap(resizeBmp);
                                        }
                                    }
                                }
                            }
                        }, null);
                    }
                    // Rounded background with the tbds10 radius, filled with the message color.
                    GradientDrawable bgDr = new GradientDrawable();
                    bgDr.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.tbds10));
                    // A malformed color string in the message falls back to the default
                    // background.
                    try {
                        bgDr.setColor(Color.parseColor(color));
                    } catch (IllegalArgumentException e) {
                        BdLog.e(e);
                        bgDr.setColor(Color.parseColor("#B2FF5460"));
                    }
                    mRootView.setBackgroundDrawable(bgDr);
                } else {
                    return false;
                }
            } else if (20 == privilegeType) {
                // Fixed icon, prefix, suffix and background from resources around the name;
                // nothing is read from the content.
                mLevelView.setVisibility(View.GONE);
                mIconView.setVisibility(View.VISIBLE);
                mIconView.setImageResource(R.drawable.icon_live_im_richcome);
                contentBuilder = new SpannableStringBuilder();
                contentBuilder.append(SpannableString.valueOf(getResources().getString(R.string.ala_rich_rank_rivilege_enter_prefix)));
                contentBuilder.append(name);
                contentBuilder.append(SpannableString.valueOf(getResources().getString(R.string.ala_rich_rank_rivilege_enter_suffix)));
                mRootView.setBackgroundResource(R.drawable.ala_live_room_enter_rich_bg_shape);
            } else if (15 == privilegeType) {
                // audience_level picks the icon and prefix for ranks 1 to 3, and a missing key
                // gives 0. For any other value no prefix is added and the icon view stays visible
                // with whatever image it already held.
                if (content != null) {
                    mContributeRankLevel = content.optInt("audience_level");
                }
                mLevelView.setVisibility(View.GONE);
                mIconView.setVisibility(View.VISIBLE);
                contentBuilder = new SpannableStringBuilder();
                if (mContributeRankLevel == 1) {
                    mIconView.setImageResource(R.drawable.icon_live_im_firstcome);
                    contentBuilder.append(SpannableString.valueOf(getResources().getString(R.string.ala_contribute_rank_first_enter_prefix)));
                } else if (mContributeRankLevel == 2) {
                    mIconView.setImageResource(R.drawable.icon_live_im_secondcome);
                    contentBuilder.append(SpannableString.valueOf(getResources().getString(R.string.ala_contribute_rank_second_enter_prefix)));
                } else if (mContributeRankLevel == 3) {
                    mIconView.setImageResource(R.drawable.icon_live_im_thirdcome);
                    contentBuilder.append(SpannableString.valueOf(getResources().getString(R.string.ala_contribute_rank_third_enter_prefix)));
                }
                contentBuilder.append(name);
                contentBuilder.append(SpannableString.valueOf(getResources().getString(R.string.ala_contribute_rank_enter_suffix)));
                mRootView.setBackgroundResource(R.drawable.ala_live_room_enter_rank_bg_shape);
            } else if (10 == privilegeType) {
                // Works like type 15 but reads audience_level_week and uses the week prefixes and
                // week background. The suffix is the same rank enter suffix.
                if (content != null) {
                    mWeekContributeRankLevel = content.optInt("audience_level_week");
                }
                mLevelView.setVisibility(View.GONE);
                mIconView.setVisibility(View.VISIBLE);
                contentBuilder = new SpannableStringBuilder();
                if (mWeekContributeRankLevel == 1) {
                    mIconView.setImageResource(R.drawable.icon_live_im_firstcome);
                    contentBuilder.append(SpannableString.valueOf(getResources().getString(R.string.ala_week_contribute_rank_first_enter_prefix)));
                } else if (mWeekContributeRankLevel == 2) {
                    mIconView.setImageResource(R.drawable.icon_live_im_secondcome);
                    contentBuilder.append(SpannableString.valueOf(getResources().getString(R.string.ala_week_contribute_rank_second_enter_prefix)));
                } else if (mWeekContributeRankLevel == 3) {
                    mIconView.setImageResource(R.drawable.icon_live_im_thirdcome);
                    contentBuilder.append(SpannableString.valueOf(getResources().getString(R.string.ala_week_contribute_rank_third_enter_prefix)));
                }
                contentBuilder.append(name);
                contentBuilder.append(SpannableString.valueOf(getResources().getString(R.string.ala_contribute_rank_enter_suffix)));
                mRootView.setBackgroundResource(R.drawable.ala_live_room_enter_week_rank_bg_shape);
            } else if (privilegeType == 5) {
                // The only branch that shows the level view, set to levelId; the icon is hidden.
                mLevelView.setVisibility(View.VISIBLE);
                mIconView.setVisibility(View.GONE);
                mLevelView.setupLevelIcon(levelId);
                contentBuilder = new SpannableStringBuilder();
                contentBuilder.append(name);
                // A non-empty string from isEnterFromBar replaces the default enter text after the
                // name.
                String enterFromBar = AlaEnterEffectHelper.isEnterFromBar(mCurrentMsg);
                contentBuilder.append(SpannableString.valueOf(TextUtils.isEmpty(enterFromBar) ? getResources().getString(R.string.ala_enter_live_enter) : enterFromBar));
                mRootView.setBackgroundResource(R.drawable.ala_live_room_enter_level_bg_shape);
            }else if (privilegeType == 50) {
                mLevelView.setVisibility(View.GONE);
                JSONObject effect = content.optJSONObject("effect");
                if (effect != null) {
                    String first = effect.optString("content_first");
                    String last = effect.optString("content_last");
                    contentBuilder = new SpannableStringBuilder();
                    if (StringUtils.isNull(first) && StringUtils.isNull(last)) {
                        contentBuilder.append(name).append(SpannableString.valueOf(getResources().getString(R.string.ala_contribute_rank_enter_suffix)));
                    } else {
                        if (!StringUtils.isNull(first)) {
                            contentBuilder.append(SpannableString.valueOf(first + " "));
                        }
                        contentBuilder.append(name);
                        if (!StringUtils.isNull(last)) {
                            contentBuilder.append(SpannableString.valueOf(" " + last));
                        }
                    }

                    String color = effect.optString("color");
                    if (StringUtils.isNull(color)) {
                        color = "#B2FF5460";
                    }
                    String iconUrl = effect.optString("icon_url");
                    if (StringUtils.isNull(iconUrl)) {
                        mIconView.setVisibility(View.GONE);
                    } else {
                        mIconView.setVisibility(View.VISIBLE);
                        final ChatMessage iconMsg = mCurrentMsg;
                        // Same capture and stale-result check as the callback above, with the same
                        // copy, OutOfMemoryError fallbacks and recycle rule.
                        c.iv().a(iconUrl, 10, new b<a>() {
                            @Override
                            protected void onLoaded(a data, String url, int loadType) {
                                super.onLoaded(data, url, loadType);
                                if (data != null && iconMsg == mCurrentMsg) {
                                    Bitmap bmp = data.ns();
                                    if (bmp != null) {
                                        Bitmap dstBmp;
                                        try {
                                            if (bmp.getConfig() == null) {
                                                dstBmp = bmp.copy(Bitmap.Config.ARGB_8888, false);
                                            } else {
                                                dstBmp = bmp.copy(bmp.getConfig(), false);
                                            }
                                        } catch (OutOfMemoryError e) {
                                            BdLog.e(e);
                                            if (bmp.getConfig() != null) {
                                                return;
                                            } else {
                                                try {
                                                    dstBmp = bmp.copy(Bitmap.Config.RGB_565, false);
                                                } catch (OutOfMemoryError e2) {
                                                    BdLog.e(e2);
                                                    return;
                                                }
                                            }
                                        }
                                        if (dstBmp != null) {
                                            int maxIconHeight = getContext().getResources().getDimensionPixelSize(R.dimen.ds80);
                                            Bitmap resizeBmp;
                                            try {
                                                resizeBmp = d.jA().b(dstBmp, SCREEN_WIDTH, maxIconHeight);
                                            } catch (OutOfMemoryError e) {
                                                BdLog.e(e);
                                                if (dstBmp != null) {
                                                    dstBmp.recycle();
                                                }
                                                return;
                                            }
                                            if (resizeBmp != dstBmp) {
                                                dstBmp.recycle();
                                            }
                                            mIconView.setImageBitmap(resizeBmp);
                                        }
                                    }
                                }
                            }
                        }, null);
                    }
                    GradientDrawable bgDr = new GradientDrawable();
                    bgDr.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.tbds10));
                    try {
                        bgDr.setColor(Color.parseColor(color));
                    } catch (IllegalArgumentException e) {
                        BdLog.e(e);
                        bgDr.setColor(Color.parseColor("#B2FF5460"));
                    }
                    mRootView.setBackgroundDrawable(bgDr);
                } else {
                    return false;
                }
            } else {
                return false;
            }
            // Reached only by branches that built contentBuilder, because every rejecting path has
            // already returned false.
            mContentView.setText(contentBuilder);
        }
        return ret;
    }

    /**
     * Only the end callback acts. It hides the view and clears state before polling, so
     * processNextMsg can start the next banner immediately. If no queued message is accepted, the
     * flag stays false for addEnterMessage.
     */
    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            VelvoNiaEnterView.this.setVisibility(View.INVISIBLE);
            // Cleared before processNextMsg, which sets it again through enterAnimation if it
            // accepts a message.
            mIsPrivilegeAnimationShowing = false;
            mCurrentMsg = null;
            if (!mQueue.isEmpty()) {
                processNextMsg();
            }

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
}
