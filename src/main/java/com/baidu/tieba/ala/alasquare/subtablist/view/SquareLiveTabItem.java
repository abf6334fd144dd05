/*
 * Shows one live-stream tile for a sub-tab list: a cover with an audience count, the author's
 * avatar and shortened name, the title, an optional label and an optional distance, filled from a
 * SquareLiveData. Besides the thread, each bind records the item's tabId and a tabKey, and a tile
 * click hands all three to the SubTabSelectListener. TabViewHolder looks up the views once, sizes
 * the cover panel and attaches the tile click listener. bindLiveData fills the views and then
 * applies skin colors through onChangeSkinType, which skips its work when the skin has not changed
 * since its last call. Both click listeners read the fields at click time, so rebinding a tile
 * redirects its clicks without attaching anything again.
 */
package com.baidu.tieba.ala.alasquare.subtablist.view;

import android.text.TextUtils;
import android.view.View;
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
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.view.ClickableHeaderImageView;
import com.baidu.tbadk.util.TextLengthUtils;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.alasquare.data.SquareLiveData;
import com.baidu.tieba.card.BaseCardView;
import com.baidu.tieba.card.data.BaseCardData;
import com.baidu.tieba.pluginAla.R;

public class SquareLiveTabItem extends BaseCardView<SquareLiveData> {
    private ThreadData liveData;
    private SubTabSelectListener clickListener;
    private TabViewHolder viewHolder;
    /**
     * Copied from the bound SquareLiveData on each full bind and passed, together with tabKey and
     * the thread, on tile clicks.
     */
    private int tabId;
    private String tabKey;
    private TbPageContext<?> mTbPageContext;
    /**
     * The last skin onChangeSkinType applied. A later call with the same value does nothing.
     */
    public int mSkinType = 3;
    /**
     * Set at construction. It decides whether label_name may be shown.
     */
    private boolean showLabel = false;
    /**
     * TabViewHolder attaches this to the whole tile. With no network it only shows a toast.
     * Otherwise it calls onLiveItemClick with tabId, tabKey and the thread, and only when the
     * thread, its live info and the listener are all present.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkAvailable()) {
                UtilHelper.showToast(SquareLiveTabItem.this.mTbPageContext.getPageActivity(), SquareLiveTabItem.this.mTbPageContext.getPageActivity().getString(2131232690));
            } else if (SquareLiveTabItem.this.liveData != null && SquareLiveTabItem.this.liveData.getLiveInfo() != null && SquareLiveTabItem.this.clickListener != null) {
                SquareLiveTabItem.this.clickListener.onLiveItemClick(SquareLiveTabItem.this.tabId, SquareLiveTabItem.this.tabKey, SquareLiveTabItem.this.liveData);
            }
        }
    };
    /**
     * bindLiveData attaches this to the name view. It needs an author with a non-empty user id.
     * The id and the current account are parsed to long with 0 as the fallback argument, and equal
     * values set isSelf in the PersonPolymericActivityConfig message.
     */
    View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SquareLiveTabItem.this.liveData != null && SquareLiveTabItem.this.liveData.getAuthor() != null && !StringUtils.isNull(SquareLiveTabItem.this.liveData.getAuthor().getUserId())) {
                long userId = NumberParser.toLong(SquareLiveTabItem.this.liveData.getAuthor().getUserId(), 0L);
                boolean isSelf = userId == NumberParser.toLong(TbadkCoreApplication.getCurrentAccount(), 0L);
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, new PersonPolymericActivityConfig(SquareLiveTabItem.this.mTbPageContext.getPageActivity()).createNormalConfig(userId, isSelf, SquareLiveTabItem.this.liveData.getAuthor().isBigV())));
            }
        }
    };

    /**
     * The cast throws ClassCastException for any BaseCardData that is not a SquareLiveData. A null
     * argument passes through and hides the tile.
     */
    public void bindData(BaseCardData data) {
        bindLiveData((SquareLiveData) data);
    }

    public SquareLiveTabItem(TbPageContext<?> tbPageContext, boolean showLabel) {
        super(tbPageContext);
        // This must be assigned before TabViewHolder is built, because the holder reads colors and
        // dimensions through it.
        this.mTbPageContext = tbPageContext;
        this.viewHolder = new TabViewHolder(getView());
        this.showLabel = showLabel;
    }

    public void setClickListener(SubTabSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * It runs only when skinType differs from mSkinType and then records the new value, so the
     * call at the end of every bind costs nothing while the skin stays the same. The SkinManager
     * calls used here take no skinType argument.
     */
    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        if (this.mSkinType != skinType) {
            SkinManager.setBackgroundResource(this.viewHolder.livePanel, 2130837601);
            SkinManager.setViewTextColor(this.viewHolder.audienceView, 2131558967);
            SkinManager.setViewTextColor(this.viewHolder.tvUserName, 2131558967);
            SkinManager.setViewTextColor(this.viewHolder.titleView, 2131558986);
            SkinManager.setViewTextColor(this.viewHolder.distanceView, 2131558997);
            this.mSkinType = skinType;
        }
    }

    /**
     * This is the same item layout SquareLiveItem uses, and TabViewHolder relies on its ids.
     */
    public int getLayout() {
        return R.layout.ala_sub_list_game_item_view;
    }

    /**
     * Fills the tile and records the thread, tabId and tabKey for later clicks. When any piece is
     * missing it returns early and leaves those fields as they were.
     */
    public void bindLiveData(SquareLiveData liveData) {
        // Missing live info also hides the tile, before any of its fields are read. INVISIBLE
        // keeps the tile's slot in the row.
        if (liveData == null || liveData.liveData == null || liveData.liveData.getLiveInfo() == null) {
            getView().setVisibility(View.INVISIBLE);
            return;
        }
        getView().setVisibility(View.VISIBLE);
        this.liveData = liveData.liveData;
        this.tabId = liveData.tabId;
        // tabKey prefers labelName and falls back to entryName when labelName is null or empty.
        // For example, labelName "" with entryName "hot" gives "hot".
        this.tabKey = !TextUtils.isEmpty(liveData.labelName) ? liveData.labelName : liveData.entryName;
        this.viewHolder.imageView.startLoad(this.liveData.getLiveInfo().cover, 10, false);
        // audience_count is compact-formatted by StringHelper.formatCount and inserted into a
        // format string resource.
        String audienceStr = StringHelper.formatCount(this.liveData.getLiveInfo().audience_count);
        this.viewHolder.audienceView.setText(this.mTbPageContext.getPageActivity().getResources().getString(R.string.square_sub_live_audience_label, audienceStr));
        this.viewHolder.avatarView.setData(this.liveData, false);
        this.viewHolder.titleView.setText(this.liveData.getTitle());
        if (this.liveData.getAuthor() != null) {
            String userName = this.liveData.getAuthor().getName_show();
            // Names longer than 10 by TextLengthUtils's measure are cut to 10 and "..." is
            // appended. For example, a name of length 14 shows 10 plus the ellipsis.
            if (TextLengthUtils.getTextLength(userName) > 10) {
                userName = TextLengthUtils.subStringByLength(userName, 10) + "...";
            }
            this.viewHolder.tvUserName.setText(userName);
        } else {
            this.viewHolder.tvUserName.setText("");
        }
        // The label shows only when the tile was built with showLabel and label_name passes
        // StringUtils.isNull. Otherwise it is GONE, so a recycled tile never keeps an earlier
        // label.
        String label_name = this.liveData.getLiveInfo().label_name;
        if (this.showLabel && !StringUtils.isNull(label_name)) {
            this.viewHolder.labelView.setText(label_name);
            this.viewHolder.labelView.setVisibility(View.VISIBLE);
        } else {
            this.viewHolder.labelView.setVisibility(View.GONE);
        }
        // The distance shows only when the bound item sets showDistance. The value is divided by
        // 1000, and the long cast truncates toward zero, so 2500 becomes 2 and 999 becomes 0.
        if (liveData.showDistance) {
            String distanceStr = StringHelper.formatCount((long) (this.liveData.getLiveInfo().distance / 1000.0d));
            this.viewHolder.distanceView.setText(this.mTbPageContext.getPageActivity().getResources().getString(R.string.square_sub_live_audience_distance, distanceStr));
            this.viewHolder.distanceView.setVisibility(View.VISIBLE);
        } else {
            this.viewHolder.distanceView.setVisibility(View.GONE);
        }
        // The listener is set on every bind. It is the same object each time, and it reads
        // liveData when clicked.
        this.viewHolder.tvUserName.setOnClickListener(this.userClickListener);
        // Applies the app's current skin. The call does nothing if that skin already matches
        // mSkinType.
        onChangeSkinType(this.mTbPageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    /**
     * Clicks are handled by mOnClickListener on the root and by userClickListener on the name, so
     * this does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Looks up the item layout's views once per tile. It gives the avatar a round bordered style
     * with setIsGod, setIsBigV and setShowV all false, and attaches the tile click listener.
     */
    public class TabViewHolder {
        public View rootView;
        public TbImageView imageView;
        public TextView labelView;
        public TextView audienceView;
        public RelativeLayout livePanel;
        public ClickableHeaderImageView avatarView;
        public TextView tvUserName;
        public TextView titleView;
        public TextView distanceView;

        public TabViewHolder(View rootView) {
            this.rootView = rootView;
            this.imageView = (TbImageView) rootView.findViewById(R.id.imgSquareView);
            this.labelView = (TextView) rootView.findViewById(R.id.tvLiveFrom);
            this.audienceView = (TextView) rootView.findViewById(R.id.tvLiveCount);
            this.livePanel = (RelativeLayout) rootView.findViewById(R.id.rlSquareLivePanel);
            this.avatarView = (ClickableHeaderImageView) rootView.findViewById(R.id.imgUserCover);
            this.tvUserName = (TextView) rootView.findViewById(R.id.tvUserName);
            this.titleView = (TextView) rootView.findViewById(R.id.tvSquareTitle);
            this.distanceView = (TextView) rootView.findViewById(R.id.tvSquareDistance);
            // The whole tile responds to clicks from construction onward, even before the first
            // bind.
            rootView.setOnClickListener(SquareLiveTabItem.this.mOnClickListener);
            this.imageView.setDefaultErrorResource(0);
            this.imageView.setDefaultBgResource(2130841599);
            this.imageView.setDrawerType(0);
            this.avatarView.setIsRound(true);
            this.avatarView.setDrawBorder(true);
            this.avatarView.setBorderColor(SquareLiveTabItem.this.mTbPageContext.getPageActivity().getResources().getColor(2131559398));
            this.avatarView.setBorderWidth(SquareLiveTabItem.this.mTbPageContext.getPageActivity().getResources().getDimensionPixelOffset(2131296274));
            this.avatarView.setIsGod(false);
            this.avatarView.setIsBigV(false);
            this.avatarView.setShowV(false);
            // Two items share the screen width with a spacer between them; the cover is 16:9
            LinearLayout.LayoutParams imagParam = (LinearLayout.LayoutParams) this.livePanel.getLayoutParams();
            // For example, a 720-pixel screen and a 20-pixel spacer give a width of (720 - 20) / 2
            // = 350 and a height of 350 * 9 / 16 = 196, with the fraction dropped by integer
            // division.
            imagParam.width = (DeviceUtils.getScreenWidth(rootView.getContext()) - rootView.getContext().getResources().getDimensionPixelSize(2131296411)) / 2;
            imagParam.height = (imagParam.width * 9) / 16;
            this.livePanel.setLayoutParams(imagParam);
        }
    }
}
