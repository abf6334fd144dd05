/*
 * One square live-stream cell, used in pairs by RecommendLiveRowCard. The constructor inflates the
 * layout, sizes the panel as a square from half the screen width, and sets up a 200 ms fade-in.
 * bindDataWithSource stores the item's thread, tab id and label, loads the cover with a fade when
 * it changed, and formats the audience count and author name. It also picks at most one badge,
 * logs a stat event chosen by source, and refreshes the skin. A click on the root forwards the
 * stored fields to the LiveItemClickListener, so the listener always sees the last successful
 * bind.
 */
package com.baidu.tieba.ala.alasquare.special_forum.subtab.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.ThreadInfo;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatData;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.util.TextLengthUtils;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.alasquare.data.LiveTabItemData;
import com.baidu.tieba.ala.alasquare.subtablist.view.LiveItemClickListener;
import com.baidu.tieba.pluginAla.R;

public class SquareLiveView {
    public TbImageView coverImage;
    public TextView countText;
    public TextView fromText;
    public RelativeLayout livePanel;
    private TbPageContext<?> mTbPageContext;
    /**
     * The last skin type applied; onSkinChanged skips all work when called again with the same
     * value.
     */
    public int mSkinType = 3;
    public TextView userNameText;
    public TextView extraText;
    public LinearLayout challengeRoot;
    public View mRootView;
    private LiveItemClickListener clickListener;
    private ThreadInfo liveData;
    /**
     * The cover URL of the last bind; together with the image tag, it lets the next bind detect a
     * changed cover.
     */
    private String coverUrl;
    private AlphaAnimation fadeAnimation;
    /**
     * Decided anew on every bind and read later by the image-load callback.
     */
    private boolean needAnimate = false;
    private boolean firstBind = true;
    /**
     * Set by the fade listener while a fade runs, so a running fade is not restarted.
     */
    private boolean animating = false;
    private int tabId;
    private String tabLabel;
    private BdUniqueId mBdUniqueId = BdUniqueId.gen();
    /**
     * When offline, only a toast is shown. When online, the click is forwarded only if a thread
     * with live info was bound and a listener is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkAvailable()) {
                UtilHelper.showToast(SquareLiveView.this.mTbPageContext.getPageActivity(), SquareLiveView.this.mTbPageContext.getPageActivity().getString(R.string.no_network_guide));
            } else if (SquareLiveView.this.liveData != null && SquareLiveView.this.liveData.getLiveInfo() != null && SquareLiveView.this.clickListener != null) {
                SquareLiveView.this.clickListener.onItemClick(SquareLiveView.this.tabId, SquareLiveView.this.tabLabel, SquareLiveView.this.liveData);
            }
        }
    };

    public SquareLiveView(TbPageContext<?> pageContext) {
        this.mTbPageContext = pageContext;
        this.mRootView = LayoutInflater.from(this.mTbPageContext.getPageActivity()).inflate(R.layout.ala_special_live_item_view, null, false);
        this.coverImage = (TbImageView) this.mRootView.findViewById(R.id.imgSquareView);
        this.fromText = (TextView) this.mRootView.findViewById(R.id.tvLiveFrom);
        this.countText = (TextView) this.mRootView.findViewById(R.id.tvLiveCount);
        this.livePanel = (RelativeLayout) this.mRootView.findViewById(R.id.rlSquareLivePanel);
        this.userNameText = (TextView) this.mRootView.findViewById(R.id.tvUserName);
        this.extraText = (TextView) this.mRootView.findViewById(R.id.tv_extra);
        this.challengeRoot = (LinearLayout) this.mRootView.findViewById(R.id.challenge_root);
        this.mRootView.setOnClickListener(this.mOnClickListener);
        this.coverImage.setBorderSurroundContent(true);
        this.coverImage.setDrawBorder(true);
        // Two square items per row, separated by three gaps
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.livePanel.getLayoutParams();
        // Example: with a 1080 px screen width and tbds6 at 6 px, the width is (1080 - 18) / 2 =
        // 531, and the height is set to match.
        params.width = (DeviceUtils.getScreenWidth(this.mRootView.getContext()) - (this.mRootView.getContext().getResources().getDimensionPixelSize(R.dimen.tbds6) * 3)) / 2;
        params.height = params.width;
        this.livePanel.setLayoutParams(params);
        // Fades from fully transparent to opaque over 200 ms; the listener keeps the animating
        // field in step with the animation.
        this.fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.fadeAnimation.setDuration(200L);
        this.fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                SquareLiveView.this.animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SquareLiveView.this.animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public View getView() {
        return this.mRootView;
    }

    public void setClickListener(LiveItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindData(LiveTabItemData liveData) {
        bindDataWithSource(liveData, -1);
    }

    /**
     * A null item, thread or live info makes the cell INVISIBLE and returns early, keeping the old
     * fields. INVISIBLE, unlike GONE, keeps the cell's width, so its partner in the row stays in
     * place.
     */
    public void bindDataWithSource(LiveTabItemData liveData, int source) {
        if (liveData == null || liveData.liveData == null || liveData.liveData.getLiveInfo() == null) {
            getView().setVisibility(View.INVISIBLE);
            return;
        }
        getView().setVisibility(View.VISIBLE);
        this.liveData = liveData.liveData;
        this.tabId = liveData.tabId;
        // The tab label prefers labelName and falls back to entryName.
        if (!TextUtils.isEmpty(liveData.labelName)) {
            this.tabLabel = liveData.labelName;
        } else {
            this.tabLabel = liveData.entryName;
        }
        // Fade the cover in on the first bind and whenever the cover changes
        Object oldObj = this.coverImage.getTag();
        // Trace: the first bind always fades. Later, an old tag "a" with a new cover "b" fades,
        // the same "a" again does not, and an empty new cover does not.
        if (this.firstBind) {
            this.needAnimate = true;
            this.firstBind = false;
        } else if ((oldObj instanceof String) && !StringUtils.isNull(this.liveData.getLiveInfo().cover) && !((String) oldObj).equals(this.liveData.getLiveInfo().cover)) {
            this.needAnimate = true;
        } else if (!StringUtils.isNull(this.coverUrl) && !StringUtils.isNull(this.liveData.getLiveInfo().cover) && !this.coverUrl.equals(this.liveData.getLiveInfo().cover)) {
            this.needAnimate = true;
        } else {
            this.needAnimate = false;
        }
        this.coverUrl = this.liveData.getLiveInfo().cover;
        // The URL is stored on the image so the next bind can compare against it.
        this.coverImage.setTag(this.coverUrl);
        this.coverImage.startLoad(this.liveData.getLiveInfo().cover, 10, false);
        // A new listener is set on each bind, so its url field starts null. The fade starts only
        // after a successful load while needAnimate is set and no fade is running, and it does not
        // start twice for the same URL through this listener.
        this.coverImage.setEvent(new TbImageView.ImageLoadListener() {
            String url;

            public void onLoadResult(String s, boolean isSuccess) {
                if (isSuccess && SquareLiveView.this.needAnimate && !SquareLiveView.this.animating && (StringUtils.isNull(this.url) || !this.url.equals(s))) {
                    SquareLiveView.this.coverImage.startAnimation(SquareLiveView.this.fadeAnimation);
                    this.url = s;
                }
            }

            public void onCancel() {
            }
        });
        // The formatted audience count is inserted into the square_sub_live_audience_label string.
        String audienceCount = StringHelper.formatNumber(this.liveData.getLiveInfo().audience_count);
        this.countText.setText(this.mTbPageContext.getPageActivity().getResources().getString(R.string.square_sub_live_audience_label, audienceCount));
        // With no author, the name text keeps its previous value.
        if (this.liveData.getAuthor() != null) {
            String t = this.liveData.getAuthor().getName_show();
            // Names longer than 10, as measured by TextLengthUtils.getTextLength, are cut to 10 and
            // end with "...".
            if (TextLengthUtils.getTextLength(t) > 10) {
                t = TextLengthUtils.subString(t, 10) + "...";
            }
            this.userNameText.setText(t);
        }
        // Badge priority: the recommendation extra first, then the live label on a rounded tbds4
        // background, then the challenge row when challenge_id > 0, otherwise nothing. Showing one
        // badge hides the other view.
        if (!StringUtils.isNull(this.liveData.mRecomExtra)) {
            this.extraText.setVisibility(View.VISIBLE);
            this.challengeRoot.setVisibility(View.GONE);
            this.extraText.setText(this.liveData.mRecomExtra);
            this.extraText.setBackgroundResource(R.drawable.special_live_item_extra_bg);
        } else if (this.liveData.getLiveInfo().label != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(this.mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.tbds4));
            if (!StringUtils.isNull(this.liveData.getLiveInfo().label.labelColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                // Without a labelColor, no fill color is set on the background.
                drawable.setColor(Color.parseColor(this.liveData.getLiveInfo().label.labelColor));
            }
            this.extraText.setBackgroundDrawable(drawable);
            this.extraText.setText(this.liveData.getLiveInfo().label.labelName);
            this.extraText.setVisibility(View.VISIBLE);
            this.challengeRoot.setVisibility(View.GONE);
        } else if (this.liveData.getLiveInfo().mChallengeInfoData != null && this.liveData.getLiveInfo().mChallengeInfoData.challenge_id > 0) {
            this.challengeRoot.setVisibility(View.VISIBLE);
            this.extraText.setVisibility(View.GONE);
        } else {
            this.extraText.setVisibility(View.GONE);
            this.challengeRoot.setVisibility(View.GONE);
        }
        if (this.liveData != null) {
            // Source 2 and source 1 log different events with the thread id; any other value,
            // including the -1 from bindData, logs nothing.
            if (source == 2) {
                TiebaStatic.log(new StatData("c12899").addParam("tid", this.liveData.getTid()));
            } else if (source == 1) {
                TiebaStatic.log(new StatData("c12903").addParam("tid", this.liveData.getTid()));
            }
        }
        // The skin is refreshed on every bind, but onSkinChanged returns at once unless the skin
        // type changed.
        onSkinChanged(this.mTbPageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    /**
     * When the skin type differs from the last one applied, sets the panel background, the text
     * colors and the audience icon at tbds14 square. It then records the new type.
     */
    public void onSkinChanged(TbPageContext<?> context, int skinType) {
        if (this.mSkinType != skinType) {
            SkinManager.setBackgroundResource(this.livePanel, R.drawable.addresslist_item_bg);
            SkinManager.setViewTextColor(this.countText, R.color.cp_cont_i);
            SkinManager.setViewTextColor(this.userNameText, R.color.cp_cont_i);
            SkinManager.setViewTextColor(this.extraText, R.color.cp_cont_g);
            Drawable bimap = SkinManager.getDrawable(this.mTbPageContext.getResources(), R.drawable.icon_video_direct_seeding);
            bimap.setBounds(0, 0, this.mTbPageContext.getResources().getDimensionPixelOffset(R.dimen.tbds14), this.mTbPageContext.getResources().getDimensionPixelOffset(R.dimen.tbds14));
            this.countText.setCompoundDrawables(bimap, null, null, null);
            this.mSkinType = skinType;
        }
    }
}
