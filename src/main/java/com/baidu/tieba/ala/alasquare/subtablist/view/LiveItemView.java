/*
 * Builds one square cell of the live list and fills it from a SquareLiveData. The cell shows the
 * cover image, formatted audience count, author avatar and shortened name, title, and an optional
 * label and distance line. The constructor inflates the layout, and LiveItemHolder finds the
 * views, hooks the whole-cell click and sizes the cover panel to half the screen width minus a
 * margin. setData stores the thread, tab id and tab name that the two click listeners later read,
 * so taps do nothing useful until data has been bound. A tap on the cell reports to the
 * SubTabSelectListener given by setListener, while a tap on the user name opens the author's
 * profile through MessageManager.
 */
package com.baidu.tieba.ala.alasquare.subtablist.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.PersonPolymericActivityConfig;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.ClickableHeaderImageView;
import com.baidu.tbadk.util.TextLengthUtils;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.alasquare.data.SquareLiveData;
import com.baidu.tieba.pluginAla.R;

public class LiveItemView {
    private SubTabSelectListener listener;
    private TbPageContext<?> mTbPageContext;
    /**
     * Last skin type whose colors were applied. onChangeSkinType recolors only when the new type
     * differs, so starting at 3 means a first call with 3 leaves the layout's own colors in place.
     */
    public int mSkinType = 3;
    private View mRootView;
    private LiveItemHolder viewHolder;
    private boolean showLabel;
    private ThreadData liveInfo;
    private int tabId;
    private String tabName;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * LiveItemHolder attaches it to the root view.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no network, only a toast is shown and the listener is not told.
            if (!NetworkUtils.isNetworkAvailable()) {
                UtilHelper.showToast(LiveItemView.this.mTbPageContext.getPageActivity(), LiveItemView.this.mTbPageContext.getPageActivity().getString(2131232690));
            } else if (LiveItemView.this.liveInfo != null && LiveItemView.this.liveInfo.getLiveInfo() != null && LiveItemView.this.listener != null) {
                LiveItemView.this.listener.onLiveItemClick(LiveItemView.this.tabId, LiveItemView.this.tabName, LiveItemView.this.liveInfo);
            }
        }
    };
    View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A missing author or an empty user id makes the tap do nothing.
            if (LiveItemView.this.liveInfo != null && LiveItemView.this.liveInfo.getAuthor() != null && !StringUtils.isNull(LiveItemView.this.liveInfo.getAuthor().getUserId())) {
                // Both ids are parsed with 0 as the fallback, and isSelf is true when they match,
                // e.g. author "123" viewed from account "123".
                long userId = NumberParser.toLong(LiveItemView.this.liveInfo.getAuthor().getUserId(), 0L);
                boolean isSelf = userId == NumberParser.toLong(TbadkCoreApplication.getCurrentAccount(), 0L);
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, new PersonPolymericActivityConfig(LiveItemView.this.mTbPageContext.getPageActivity()).createNormalConfig(userId, isSelf, LiveItemView.this.liveInfo.getAuthor().isBigV())));
            }
        }
    };

    /**
     * Inflating with a null parent leaves the root without parent layout params; SubListLiveRow
     * adds it to its row later.
     */
    public LiveItemView(TbPageContext<?> tbPageContext, boolean showLabel) {
        this.mTbPageContext = tbPageContext;
        this.mRootView = LayoutInflater.from(this.mTbPageContext.getPageActivity()).inflate(R.layout.ala_sub_list_live_item_view, (ViewGroup) null, false);
        this.viewHolder = new LiveItemHolder(this.mRootView);
        this.showLabel = showLabel;
    }

    public View getView() {
        return this.mRootView;
    }

    public void setListener(SubTabSelectListener subTabSelectListener) {
        this.listener = subTabSelectListener;
    }

    /**
     * Missing data hides the cell as INVISIBLE, not GONE, so it keeps its width and the other
     * cell in the row stays in place.
     */
    public void setData(SquareLiveData squareLiveData) {
        if (squareLiveData == null || squareLiveData.threadData == null || squareLiveData.threadData.getLiveInfo() == null) {
            getView().setVisibility(View.INVISIBLE);
            return;
        }
        // Set back to VISIBLE because an earlier bind with missing data may have hidden this cell.
        getView().setVisibility(View.VISIBLE);
        this.liveInfo = squareLiveData.threadData;
        this.tabId = squareLiveData.tabId;
        // The tab name reported on click prefers labelName and falls back to entryName when
        // labelName is empty.
        this.tabName = !TextUtils.isEmpty(squareLiveData.labelName) ? squareLiveData.labelName : squareLiveData.entryName;
        this.viewHolder.coverImage.setDrawerType(0);
        this.viewHolder.coverImage.setBorderSurroundContent(true);
        this.viewHolder.coverImage.setDrawBorder(true);
        this.viewHolder.coverImage.startLoad(this.liveInfo.getLiveInfo().cover, 10, false);
        // The raw audience count goes through StringHelper.formatCount before it is put into the
        // audience label string.
        String audienceCount = StringHelper.formatCount(this.liveInfo.getLiveInfo().audience_count);
        this.viewHolder.audienceCountView.setText(this.mTbPageContext.getPageActivity().getResources().getString(R.string.square_sub_live_audience_label, audienceCount));
        this.viewHolder.avatarView.setData(this.liveInfo, false);
        this.viewHolder.titleView.setText(this.liveInfo.getTitle());
        if (this.liveInfo.getAuthor() != null) {
            String name_show = this.liveInfo.getAuthor().getName_show();
            // Long user names are cut to 10 characters
            if (TextLengthUtils.getTextLength(name_show) > 10) {
                name_show = TextLengthUtils.cutString(name_show, 10) + "...";
            }
            this.viewHolder.tvUserName.setText(name_show);
        } else {
            // The name is cleared so that no text from an earlier bind remains when there is no
            // author.
            this.viewHolder.tvUserName.setText("");
        }
        String labelName = this.liveInfo.getLiveInfo().label_name;
        // The label shows only when the constructor's showLabel is true and the live info carries
        // a label name.
        if (!this.showLabel || StringUtils.isNull(labelName)) {
            this.viewHolder.labelView.setVisibility(View.GONE);
        } else {
            this.viewHolder.labelView.setText(labelName);
            this.viewHolder.labelView.setVisibility(View.VISIBLE);
        }
        if (squareLiveData.showDistance) {
            // The distance is divided by 1000 and the long cast drops the fraction, so 2500
            // becomes 2 and anything under 1000 becomes 0 before formatting.
            String distance = StringHelper.formatCount((long) (this.liveInfo.getLiveInfo().distance / 1000.0d));
            this.viewHolder.distanceView.setText(this.mTbPageContext.getPageActivity().getResources().getString(R.string.square_sub_live_audience_distance, distance));
            this.viewHolder.distanceView.setVisibility(View.VISIBLE);
        } else {
            this.viewHolder.distanceView.setVisibility(View.GONE);
        }
        // Set on each bind; the avatar gets its own data through setData above.
        this.viewHolder.tvUserName.setOnClickListener(this.userClickListener);
        // Uses the app-wide skin type, so colors are applied on the first bind that sees a type
        // different from mSkinType and not again until that type changes.
        onChangeSkinType(this.mTbPageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        if (this.mSkinType != skinType) {
            SkinManager.setBackgroundResource(this.viewHolder.livePanel, 2130837601);
            SkinManager.setViewTextColor(this.viewHolder.audienceCountView, 2131558967);
            SkinManager.setViewTextColor(this.viewHolder.tvUserName, 2131558967);
            SkinManager.setViewTextColor(this.viewHolder.titleView, 2131558986);
            SkinManager.setViewTextColor(this.viewHolder.distanceView, 2131558997);
            this.mSkinType = skinType;
        }
    }

    /**
     * Looks up the child views once and attaches the whole-cell click listener to the root. It
     * also gives the avatar a round border with the god and big-V marks off, and sizes the cover
     * panel.
     */
    public class LiveItemHolder {
        public TextView audienceCountView;
        public TbImageView coverImage;
        public TextView distanceView;
        public TextView labelView;
        public ClickableHeaderImageView avatarView;
        public RelativeLayout livePanel;
        public View rootView;
        public TextView tvUserName;
        public TextView titleView;

        public LiveItemHolder(View view) {
            this.rootView = view;
            this.coverImage = (TbImageView) view.findViewById(R.id.imgSquareView);
            this.labelView = (TextView) view.findViewById(R.id.tvLiveFrom);
            this.audienceCountView = (TextView) view.findViewById(R.id.tvLiveCount);
            this.livePanel = (RelativeLayout) view.findViewById(R.id.rlSquareLivePanel);
            this.avatarView = (ClickableHeaderImageView) view.findViewById(R.id.imgUserCover);
            this.tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            this.titleView = (TextView) view.findViewById(R.id.tvSquareTitle);
            this.distanceView = (TextView) view.findViewById(R.id.tvSquareDistance);
            view.setOnClickListener(LiveItemView.this.mOnClickListener);
            this.coverImage.setDefaultErrorResource(0);
            this.coverImage.setDefaultBgResource(2130841599);
            this.coverImage.setDrawerType(0);
            this.avatarView.setIsRound(true);
            this.avatarView.setDrawBorder(true);
            this.avatarView.setBorderColor(LiveItemView.this.mTbPageContext.getPageActivity().getResources().getColor(2131559398));
            this.avatarView.setBorderWidth(LiveItemView.this.mTbPageContext.getPageActivity().getResources().getDimensionPixelOffset(2131296274));
            this.avatarView.setIsGod(false);
            this.avatarView.setIsBigV(false);
            this.avatarView.setShowV(false);
            // Two square items per row share the screen width
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.livePanel.getLayoutParams();
            // Example: a 1080 px wide screen and a 40 px margin dimension give (1080 − 40) / 2 =
            // 520 px; the height then copies the width, so the panel is square.
            layoutParams.width = (DeviceUtils.getScreenWidth(view.getContext()) - view.getContext().getResources().getDimensionPixelSize(2131296333)) / 2;
            layoutParams.height = layoutParams.width;
            this.livePanel.setLayoutParams(layoutParams);
        }
    }
}
