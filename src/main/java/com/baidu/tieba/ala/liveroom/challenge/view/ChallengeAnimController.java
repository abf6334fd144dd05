/*
 * Runs the transitions between a full-screen anchor video and a split challenge layout, plus
 * frame-by-frame "all in" effects. Each transition stage is a ValueAnimator built by a private
 * factory. The factory captures views from AlaChallengeLiveView and, on every frame, writes layout
 * params, position or alpha. playEnterAnimation and playExitAnimation chain these stages into one
 * AnimatorSet held in a field, so a new sequence or cancelAnimations can stop the running one.
 * Per-side fade-outs run as separate animators, and results reach the caller only through the
 * optional AnimationListener. setFrameSize must run before the all-in methods because it creates
 * the decoder they pass along.
 */
package com.baidu.tieba.ala.liveroom.challenge.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.challenge.AlaLiveChallengeViewHelper;
import com.baidu.ala.resource.AlaResourceHelper;
import com.baidu.ala.resource.FileBitmapDecoder;
import com.baidu.ala.resource.IBitmapDecoder;
import com.baidu.tbadk.TbPageContext;

public class ChallengeAnimController {
    /**
     * Null until setFrameSize runs. It is handed to every FrameAnimationView this controller
     * configures.
     */
    private IBitmapDecoder<String> bitmapDecoder;
    /**
     * The enter or exit sequence currently owned by this controller. Each new sequence cancels and
     * replaces it.
     */
    private AnimatorSet animatorSet;
    private ValueAnimator anchorFadeAnimator;
    private ValueAnimator rivalFadeAnimator;
    private Context mContext;
    private int frameWidth;
    private int frameHeight;
    /**
     * Read once in the constructor. It is the anchor layout's resting Y in the split layout and
     * the countdown view's resting top margin.
     */
    private int playerTopMargin = 0;
    private AnimationListener listener;

    /**
     * Every callback is invoked from an Animator's onAnimationEnd. Android also calls
     * onAnimationEnd after cancel(), so a cancelled sequence still reports as finished.
     */
    public interface AnimationListener {
        void onAnchorFadeOutFinished();

        void onEnterFinished();

        void onExitFinished();

        void onRivalFadeOutFinished();
    }

    public ChallengeAnimController(Context context) {
        this.mContext = context;
        this.playerTopMargin = AlaLiveChallengeViewHelper.getChallengePlayerTopMarginWithStateBar(context);
    }

    /**
     * Each call builds a new decoder sized to the frame. Frame animations configured after this
     * call use the new size.
     */
    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
        this.bitmapDecoder = new FileBitmapDecoder(this.mContext, this.frameWidth, this.frameHeight);
    }

    /**
     * Plays the fire sequence once on the given view, then hands the same view to playAllInAnim
     * when that sequence stops. The same view and page context are reused for both stages.
     */
    public void playAllInFireAnim(final TbPageContext tbPageContext, final FrameAnimationView frameAnimationView) {
        frameAnimationView.configure(AlaResourceHelper.getImagePathArray(AlaResourceHelper.CHALLENGE_ZIP_RES_DIR, "challenge_all_in_fire_anim_", 1, 31, 5), 1500, false, this.bitmapDecoder);
        frameAnimationView.setOnFrameAnimationCallback(new FrameAnimationView.FrameAnimationCallback() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationStop() {
                // The callback is cleared before the second sequence starts. Otherwise that
                // sequence's own stop would call playAllInAnim again and restart it endlessly.
                frameAnimationView.setOnFrameAnimationCallback(null);
                ChallengeAnimController.this.playAllInAnim(tbPageContext, frameAnimationView);
            }
        });
        // Ties the view to the page's unique id before starting, as playAllInAnim also does.
        frameAnimationView.setBdUniqueId(tbPageContext.getUniqueId());
        frameAnimationView.startAnim();
    }

    /**
     * Forces the view visible and opaque first, so a view that was hidden or faded earlier shows
     * again whether this is called directly or from the fire chain.
     */
    public void playAllInAnim(TbPageContext tbPageContext, FrameAnimationView frameAnimationView) {
        frameAnimationView.setVisibility(View.VISIBLE);
        frameAnimationView.setAlpha(1.0f);
        frameAnimationView.configure(AlaResourceHelper.getImagePathArray(AlaResourceHelper.CHALLENGE_ZIP_RES_DIR, "challenge_allin_anim_", 1, 12, 5), 1000, true, this.bitmapDecoder);
        frameAnimationView.setBdUniqueId(tbPageContext.getUniqueId());
        frameAnimationView.startAnim();
    }

    /**
     * Releases whichever views are non-null. The force flag does not change what happens.
     */
    public void releaseViews(boolean force, FrameAnimationView frameAnimationView, FrameAnimationView frameAnimationView2) {
        if (frameAnimationView != null) {
            frameAnimationView.release();
        }
        if (frameAnimationView2 != null) {
            frameAnimationView2.release();
        }
    }

    /**
     * Interpolates the anchor layout's width, height and Y from start to end values in either
     * direction. Visibility and alpha are set when the animator is built, not when it starts, so
     * the layout is already shown while earlier stages run. The layout's params must be
     * RelativeLayout.LayoutParams, or the cast on every frame throws.
     */
    private ValueAnimator createAnchorLayoutAnimator(AlaChallengeLiveView alaChallengeLiveView, final int startWidth, final int endWidth, final int startHeight, final int endHeight, final int startY, final int endY, final boolean fadeForeBg) {
        final View anchorAnimLiveLayout = alaChallengeLiveView.getAnchorAnimLiveLayout();
        final View anchorAnimLiveForeBg = alaChallengeLiveView.getAnchorAnimLiveForeBg();
        anchorAnimLiveLayout.setVisibility(View.VISIBLE);
        anchorAnimLiveLayout.setAlpha(1.0f);
        // distance between start and end value, regardless of direction
        int maxWidth = startWidth > endWidth ? startWidth : endWidth;
        // Example: start 1080 and end 540 give max 1080, the other value 1620 - 1080 = 540, and a
        // delta of 540.
        final int widthDelta = maxWidth - ((startWidth + endWidth) - maxWidth);
        int maxHeight = startHeight > endHeight ? startHeight : endHeight;
        final int heightDelta = maxHeight - ((startHeight + endHeight) - maxHeight);
        int maxY = startY > endY ? startY : endY;
        final int yDelta = maxY - ((startY + endY) - maxY);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedFraction = valueAnimator.getAnimatedFraction();
                float widthOffset = widthDelta * animatedFraction;
                int fromWidth = startWidth;
                int toWidth = endWidth;
                // The comparison picks the direction. For 1080 → 540 at fraction 0.5, the width is
                // 1080 - 270 = 810. Equal start and end give a delta of 0, so the value stays put.
                // The int casts below truncate fractions.
                float width = fromWidth > toWidth ? fromWidth - widthOffset : widthOffset + fromWidth;
                float heightOffset = animatedFraction * heightDelta;
                int fromHeight = startHeight;
                int toHeight = endHeight;
                float height = fromHeight > toHeight ? fromHeight - heightOffset : heightOffset + fromHeight;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) anchorAnimLiveLayout.getLayoutParams();
                layoutParams.width = (int) width;
                layoutParams.height = (int) height;
                anchorAnimLiveLayout.setLayoutParams(layoutParams);
                float yOffset = valueAnimator.getAnimatedFraction() * yDelta;
                int fromY = startY;
                int toY = endY;
                float y = fromY > toY ? fromY - yOffset : yOffset + fromY;
                anchorAnimLiveLayout.setY(y);
                // Because the animated value runs 0 to 1, the foreground background fades in over
                // the same 350 ms as the resize.
                if (fadeForeBg) {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    anchorAnimLiveForeBg.setAlpha(floatValue);
                }
            }
        });
        animator.setDuration(350L);
        return animator;
    }

    /**
     * Moves the rival layout along X by the caller-computed absolute distance xDelta, in the
     * direction given by comparing startX and endX.
     */
    private ValueAnimator createRivalLayoutAnimator(AlaChallengeLiveView alaChallengeLiveView, final int startX, final int endX, final int xDelta, final boolean fadeForeBg) {
        final View rivalAnimLiveLayout = alaChallengeLiveView.getRivalAnimLiveLayout();
        final View rivalAnimLiveForeBg = alaChallengeLiveView.getRivalAnimLiveForeBg();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float xOffset = valueAnimator.getAnimatedFraction() * xDelta;
                int fromX = startX;
                int toX = endX;
                float x = fromX > toX ? fromX - xOffset : xOffset + fromX;
                rivalAnimLiveLayout.setX(x);
                if (fadeForeBg) {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    rivalAnimLiveForeBg.setAlpha(floatValue);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            // The reset happens at start rather than at creation. Inside an AnimatorSet, this
            // animator starts only after the earlier stage, so the rival view stays untouched
            // until its turn. The foreground background is zeroed even when fadeForeBg is false,
            // and then nothing raises it.
            @Override
            public void onAnimationStart(Animator animator) {
                rivalAnimLiveForeBg.setAlpha(0.0f);
                rivalAnimLiveLayout.setX(startX);
                rivalAnimLiveLayout.setAlpha(1.0f);
                rivalAnimLiveLayout.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(300L);
        return animator;
    }

    /**
     * Slides the countdown view's top margin between playerTopMargin - height and playerTopMargin.
     * Example: margin 200 and height 60 give 140 → 200 when entering and 200 → 140 when leaving.
     * If the view has not been laid out, height is 0 and the margin does not move.
     */
    private ValueAnimator createLeftTimeAnimator(AlaChallengeLiveView alaChallengeLiveView, final boolean entering) {
        final View leftTimeView = alaChallengeLiveView.getLeftTimeView();
        final int topMargin = this.playerTopMargin;
        final int height = leftTimeView.getHeight();
        final int startMargin = entering ? topMargin - height : topMargin;
        final int endMargin = entering ? topMargin : topMargin - height;
        // When entering, the view is hidden from creation until its stage starts. When leaving, it
        // is shown immediately.
        leftTimeView.setVisibility(entering ? View.GONE : View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(startMargin, endMargin);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftTimeView.getLayoutParams();
                layoutParams.topMargin = intValue;
                leftTimeView.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // Snaps to the start margin before showing the view, so the first visible frame is
                // already at the hidden-above position when entering.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftTimeView.getLayoutParams();
                layoutParams.topMargin = startMargin;
                leftTimeView.setLayoutParams(layoutParams);
                leftTimeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After leaving, the view ends INVISIBLE, not GONE, so it keeps its place in the
                // layout.
                leftTimeView.setVisibility(entering ? View.VISIBLE : View.INVISIBLE);
            }
        });
        animator.setDuration(300L);
        return animator;
    }

    /**
     * The starting alpha is written at creation, so on enter the rival info is transparent during
     * the earlier stages even though its animator runs last.
     */
    private ValueAnimator createRivalUserInfoAnimator(AlaChallengeLiveView alaChallengeLiveView, boolean fadeIn) {
        final View rivalUserInfoView = alaChallengeLiveView.getRivalUserInfoView();
        rivalUserInfoView.setAlpha(fadeIn ? 0.0f : 1.0f);
        ValueAnimator animator = fadeIn ? ValueAnimator.ofFloat(0.0f, 1.0f) : ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                rivalUserInfoView.setAlpha(floatValue);
            }
        });
        animator.setDuration(300L);
        return animator;
    }

    /**
     * One value drives all three views, so the top ad, bottom ad and score progress layouts always
     * share the same alpha. Their starting alpha is applied at creation, like the rival info.
     */
    private ValueAnimator createAdvFadeAnimator(AlaChallengeLiveView alaChallengeLiveView, boolean fadeIn) {
        final View topAdvViewLayout = alaChallengeLiveView.getTopAdvViewLayout();
        final View bottomAdvViewLayout = alaChallengeLiveView.getBottomAdvViewLayout();
        final View scoreProgressLayout = alaChallengeLiveView.getScoreProgressLayout();
        ValueAnimator animator = fadeIn ? ValueAnimator.ofFloat(0.0f, 1.0f) : ValueAnimator.ofFloat(1.0f, 0.0f);
        topAdvViewLayout.setAlpha(fadeIn ? 0.0f : 1.0f);
        bottomAdvViewLayout.setAlpha(fadeIn ? 0.0f : 1.0f);
        scoreProgressLayout.setAlpha(fadeIn ? 0.0f : 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                topAdvViewLayout.setAlpha(floatValue);
                bottomAdvViewLayout.setAlpha(floatValue);
                scoreProgressLayout.setAlpha(floatValue);
            }
        });
        animator.setDuration(300L);
        return animator;
    }

    /**
     * Does nothing when the view is null or already fully transparent. In that case
     * onRivalFadeOutFinished is never called, so a caller waiting on it must handle that case. The
     * fade always starts from 1.0, so a partially faded view first jumps to opaque.
     */
    public void fadeOutRival(AlaChallengeLiveView alaChallengeLiveView) {
        if (alaChallengeLiveView != null) {
            final View rivalAnimLiveLayout = alaChallengeLiveView.getRivalAnimLiveLayout();
            if (rivalAnimLiveLayout != null && rivalAnimLiveLayout.getAlpha() != 0.0f) {
                this.rivalFadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                this.rivalFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                        rivalAnimLiveLayout.setAlpha(floatValue);
                    }
                });
                this.rivalFadeAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (ChallengeAnimController.this.listener != null) {
                            ChallengeAnimController.this.listener.onRivalFadeOutFinished();
                        }
                    }
                });
                this.rivalFadeAnimator.setDuration(300L);
                this.rivalFadeAnimator.start();
            }
        }
    }

    /**
     * Mirrors fadeOutRival for the anchor layout. It skips the fade and the
     * onAnchorFadeOutFinished callback when the layout is null or fully transparent.
     */
    public void fadeOutAnchor(AlaChallengeLiveView alaChallengeLiveView) {
        if (alaChallengeLiveView != null) {
            final View anchorAnimLiveLayout = alaChallengeLiveView.getAnchorAnimLiveLayout();
            if (anchorAnimLiveLayout != null && anchorAnimLiveLayout.getAlpha() != 0.0f) {
                this.anchorFadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                this.anchorFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                        anchorAnimLiveLayout.setAlpha(floatValue);
                    }
                });
                this.anchorFadeAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (ChallengeAnimController.this.listener != null) {
                            ChallengeAnimController.this.listener.onAnchorFadeOutFinished();
                        }
                    }
                });
                this.anchorFadeAnimator.setDuration(300L);
                this.anchorFadeAnimator.start();
            }
        }
    }

    /**
     * Each animator is created lazily, hence the null checks. Cancelling still runs
     * onAnimationEnd, so the listener's matching finished callbacks can fire from here.
     */
    public void cancelAnimations() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        if (this.anchorFadeAnimator != null) {
            this.anchorFadeAnimator.cancel();
        }
        if (this.rivalFadeAnimator != null) {
            this.rivalFadeAnimator.cancel();
        }
    }

    /**
     * There are three stages. First, 350 ms of anchor shrink. Second, 300 ms of the rival sliding
     * in with the ads and score fading in. Third, 300 ms of the countdown dropping while the rival
     * info fades in. The whole sequence takes 950 ms. Example on a 1080×1920 screen: the anchor
     * goes from 1080×1920 at Y 0 to 540×720 at Y playerTopMargin, and the rival moves from X 1080
     * to 540.
     */
    public void playEnterAnimation(Activity activity, AlaChallengeLiveView alaChallengeLiveView) {
        int[] screenSize = DeviceUtils.getScreenDimensions(activity);
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        int halfWidth = screenSize[0] / 2;
        // Multiplying before dividing keeps integer precision. For example, 541 * 4 / 3 = 721,
        // whereas 541 / 3 * 4 = 720. playExitAnimation uses the same expression, so exit starts at
        // the exact height where enter ended.
        ValueAnimator createAnchorLayoutAnimator = createAnchorLayoutAnimator(alaChallengeLiveView, screenWidth, halfWidth, screenHeight, (halfWidth * 4) / 3, 0, this.playerTopMargin, true);
        int rivalStartX = screenSize[0];
        int rivalEndX = screenSize[0] / 2;
        int rivalMaxX = rivalStartX > rivalEndX ? rivalStartX : rivalEndX;
        // Passes the absolute distance, 1080 - 540 = 540 on a 1080-wide screen, computed with the
        // same max-minus-min trick used for the anchor.
        ValueAnimator createRivalLayoutAnimator = createRivalLayoutAnimator(alaChallengeLiveView, rivalStartX, rivalEndX, rivalMaxX - ((rivalStartX + rivalEndX) - rivalMaxX), true);
        ValueAnimator createAdvFadeAnimator = createAdvFadeAnimator(alaChallengeLiveView, true);
        ValueAnimator createLeftTimeAnimator = createLeftTimeAnimator(alaChallengeLiveView, true);
        ValueAnimator createRivalUserInfoAnimator = createRivalUserInfoAnimator(alaChallengeLiveView, true);
        // The factories above have already applied their creation-time visibility and alpha before
        // the previous set is cancelled here.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        this.animatorSet = new AnimatorSet();
        this.animatorSet.play(createAnchorLayoutAnimator);
        // Declaring with() and after() against the same animators forms the dependency graph.
        // Stage two waits for the anchor resize, and stage three waits for the rival slide.
        this.animatorSet.play(createRivalLayoutAnimator).with(createAdvFadeAnimator).after(createAnchorLayoutAnimator);
        this.animatorSet.play(createLeftTimeAnimator).with(createRivalUserInfoAnimator).after(createRivalLayoutAnimator);
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (ChallengeAnimController.this.listener != null) {
                    ChallengeAnimController.this.listener.onEnterFinished();
                }
            }
        });
        this.animatorSet.start();
    }

    /**
     * Reverses the enter stages. First, the countdown rises while the rival info fades out. Then
     * the rival slides back to the right edge. Last, the anchor grows back to full screen at Y 0
     * while the ads and score fade out. Building the anchor animator makes the anchor layout
     * visible and opaque immediately. Because fadeForeBg is false, the foreground backgrounds are
     * left untouched.
     */
    public void playExitAnimation(Activity activity, AlaChallengeLiveView alaChallengeLiveView) {
        int[] screenSize = DeviceUtils.getScreenDimensions(activity);
        ValueAnimator createLeftTimeAnimator = createLeftTimeAnimator(alaChallengeLiveView, false);
        ValueAnimator createRivalUserInfoAnimator = createRivalUserInfoAnimator(alaChallengeLiveView, false);
        ValueAnimator createAdvFadeAnimator = createAdvFadeAnimator(alaChallengeLiveView, false);
        int rivalStartX = screenSize[0] / 2;
        int rivalEndX = screenSize[0];
        int rivalMaxX = rivalStartX > rivalEndX ? rivalStartX : rivalEndX;
        ValueAnimator createRivalLayoutAnimator = createRivalLayoutAnimator(alaChallengeLiveView, rivalStartX, rivalEndX, rivalMaxX - ((rivalStartX + rivalEndX) - rivalMaxX), false);
        // For a 1080-wide screen, this gives 540 * 4 = 2160, and 2160 / 3 = 720, the height the
        // enter sequence ended at.
        int scaledHalfWidth = (screenSize[0] / 2) * 4;
        int anchorStartHeight = scaledHalfWidth / 3;
        ValueAnimator createAnchorLayoutAnimator = createAnchorLayoutAnimator(alaChallengeLiveView, screenSize[0] / 2, screenSize[0], anchorStartHeight, screenSize[1], this.playerTopMargin, 0, false);
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        this.animatorSet = new AnimatorSet();
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (ChallengeAnimController.this.listener != null) {
                    ChallengeAnimController.this.listener.onExitFinished();
                }
            }
        });
        // The order of play calls does not matter. The with() and after() links alone decide the
        // timing, for a total of 300 + 300 + 350 = 950 ms.
        this.animatorSet.play(createLeftTimeAnimator).with(createRivalUserInfoAnimator);
        this.animatorSet.play(createRivalLayoutAnimator).after(createLeftTimeAnimator);
        this.animatorSet.play(createAnchorLayoutAnimator).with(createAdvFadeAnimator).after(createRivalLayoutAnimator);
        this.animatorSet.start();
    }

    /**
     * Replaces any previous listener. Null is allowed because every callback site checks for it.
     */
    public void setListener(AnimationListener animationListener) {
        this.listener = animationListener;
    }
}
