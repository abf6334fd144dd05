/*
 * Shows one live-stream tile: a 16:9 cover with an audience count, the author's avatar and
 * shortened name, the title, an optional label and a distance line, all filled from the ThreadData
 * inside a SquareLiveData. The constructor builds a GameViewHolder, which looks up the views,
 * sizes the cover panel to half the screen minus a spacer, and attaches the tile-wide click
 * listener. bindLiveData then fills those views and records the thread in liveData. Both click
 * listeners read liveData when the click happens, so rebinding a recycled tile redirects its
 * clicks without attaching anything again. A tile click goes to the SquareLiveClickListener given
 * to setClickListener. A name click sends a PersonPolymericActivityConfig message through
 * MessageManager.
 */
package com.baidu.tieba.ala.alasquare.subtablist.view;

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

public class SquareLiveItem extends BaseCardView<SquareLiveData> {
    /**
     * Thread from the last non-null bind. Both click listeners read it at click time.
     */
    private ThreadData liveData;
    /**
     * Receives tile clicks. Until setClickListener is called it is null, and tile clicks do
     * nothing.
     */
    private SquareLiveClickListener clickListener;
    private GameViewHolder viewHolder;
    private TbPageContext<?> mTbPageContext;
    private int mSkinType = 0;
    /**
     * Set once at construction. It decides whether label_name may be shown.
     */
    private boolean showLabel;
    /**
     * GameViewHolder attaches this to the whole tile. With no network it only shows a toast.
     * Otherwise it forwards the thread only when the thread, its live info and the listener are
     * all present, so a tile clicked before any bind does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkAvailable()) {
                UtilHelper.showToast(SquareLiveItem.this.mTbPageContext.getPageActivity(), SquareLiveItem.this.mTbPageContext.getPageActivity().getString(2131232690));
            } else if (SquareLiveItem.this.liveData != null && SquareLiveItem.this.liveData.getLiveInfo() != null && SquareLiveItem.this.clickListener != null) {
                SquareLiveItem.this.clickListener.onLiveItemClick(SquareLiveItem.this.liveData);
            }
        }
    };
    /**
     * bindLiveData attaches this to the name view. It needs an author with a non-empty user id.
     * The id and the current account are both parsed to long with 0 as the fallback argument, and
     * equal values set isSelf. The author's isBigV flag goes into the same config.
     */
    View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SquareLiveItem.this.liveData != null && SquareLiveItem.this.liveData.getAuthor() != null && !StringUtils.isNull(SquareLiveItem.this.liveData.getAuthor().getUserId())) {
                long userId = NumberParser.toLong(SquareLiveItem.this.liveData.getAuthor().getUserId(), 0L);
                boolean isSelf = userId == NumberParser.toLong(TbadkCoreApplication.getCurrentAccount(), 0L);
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, new PersonPolymericActivityConfig(SquareLiveItem.this.mTbPageContext.getPageActivity()).createNormalConfig(userId, isSelf, SquareLiveItem.this.liveData.getAuthor().isBigV())));
            }
        }
    };

    /**
     * The card framework calls this. The cast throws ClassCastException for any BaseCardData that
     * is not a SquareLiveData, while null passes through and hides the tile.
     */
    public void bindData(BaseCardData data) {
        bindLiveData((SquareLiveData) data);
    }

    public SquareLiveItem(TbPageContext<?> tbPageContext, boolean showLabel) {
        super(tbPageContext);
        // This must be set before GameViewHolder is built, because the holder reads colors and
        // dimensions through it.
        this.mTbPageContext = tbPageContext;
        this.viewHolder = new GameViewHolder(getView());
        this.showLabel = showLabel;
    }

    public void setClickListener(SquareLiveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Applies skin-specific background and text colors to the panel and four text views for the
     * given skinType. It does this on every call and never compares against mSkinType.
     */
    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        SkinManager.setSkinBackgroundResource(this.viewHolder.livePanel, 2130837601, skinType);
        SkinManager.setSkinTextColor(this.viewHolder.audienceView, 2131558967, skinType);
        SkinManager.setSkinTextColor(this.viewHolder.tvUserName, 2131559011, skinType);
        SkinManager.setSkinTextColor(this.viewHolder.titleView, 2131558986, skinType);
        SkinManager.setSkinTextColor(this.viewHolder.distanceView, 2131558997, skinType);
    }

    /**
     * SquareLiveTabItem uses the same item layout, and GameViewHolder depends on the ids it
     * contains.
     */
    public int getLayout() {
        return R.layout.ala_sub_list_game_item_view;
    }

    /**
     * Fills every view of the tile from liveData.liveData. If either of them is null, it hides the
     * tile instead.
     */
    public void bindLiveData(SquareLiveData liveData) {
        if (liveData != null && liveData.liveData != null) {
            // A null item or thread sets INVISIBLE instead, which keeps the
            // tile's slot so the other tile does not move.
            getView().setVisibility(View.VISIBLE);
            this.liveData = liveData.liveData;
            this.viewHolder.imageView.startLoad(this.liveData.getLiveInfo().cover, 10, false);
            // audience_count is compact-formatted by StringHelper.formatCount and inserted into a
            // format string resource.
            String audienceStr = StringHelper.formatCount(this.liveData.getLiveInfo().audience_count);
            this.viewHolder.audienceView.setText(this.mTbPageContext.getPageActivity().getResources().getString(R.string.square_sub_live_audience_label, audienceStr));
            this.viewHolder.avatarView.setData(this.liveData);
            this.viewHolder.titleView.setText(this.liveData.getTitle());
            if (this.liveData.getAuthor() != null) {
                String userName = this.liveData.getAuthor().getName_show();
                // Names longer than 10 by TextLengthUtils's measure are cut to 10 and "..." is
                // appended. For example, a name of length 14 shows its first 10 plus the ellipsis.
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
            // distance is turned into a string and parsed back to a long, with 0 as the fallback
            // argument, before compact formatting. It is not scaled, and the distance view is
            // never hidden here.
            String distanceStr = StringHelper.formatCount(NumberParser.toLong(String.valueOf(this.liveData.getLiveInfo().distance), 0L));
            this.viewHolder.distanceView.setText(this.mTbPageContext.getPageActivity().getResources().getString(R.string.square_sub_live_audience_distance, distanceStr));
            // The listener is set again on each bind. It is the same object every time, so it
            // replaces only itself.
            this.viewHolder.tvUserName.setOnClickListener(this.userClickListener);
            return;
        }
        getView().setVisibility(View.INVISIBLE);
    }

    /**
     * Clicks are handled by mOnClickListener on the root and by userClickListener on the name, so
     * this override does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Looks up the item layout's views once per tile and applies fixed cover and avatar styling.
     * The outer constructor builds it, so it can reach mTbPageContext and mOnClickListener.
     */
    public class GameViewHolder {
        public View rootView;
        public TbImageView imageView;
        public TextView labelView;
        public TextView audienceView;
        public RelativeLayout livePanel;
        public ClickableHeaderImageView avatarView;
        public TextView tvUserName;
        public TextView titleView;
        public TextView distanceView;

        public GameViewHolder(View rootView) {
            this.rootView = rootView;
            this.imageView = (TbImageView) rootView.findViewById(R.id.imgSquareView);
            this.labelView = (TextView) rootView.findViewById(R.id.tvLiveFrom);
            this.audienceView = (TextView) rootView.findViewById(R.id.tvLiveCount);
            this.livePanel = (RelativeLayout) rootView.findViewById(R.id.rlSquareLivePanel);
            this.avatarView = (ClickableHeaderImageView) rootView.findViewById(R.id.imgUserCover);
            this.tvUserName = (TextView) rootView.findViewById(R.id.tvUserName);
            this.titleView = (TextView) rootView.findViewById(R.id.tvSquareTitle);
            this.distanceView = (TextView) rootView.findViewById(R.id.tvSquareDistance);
            // The click listener is attached here, so the whole tile responds to clicks from
            // construction onward, even before any bind.
            rootView.setOnClickListener(SquareLiveItem.this.mOnClickListener);
            this.imageView.setDefaultErrorResource(0);
            this.imageView.setDefaultBgResource(2130841599);
            this.imageView.setDrawerType(0);
            this.imageView.setAutoChangeStyle(false);
            this.avatarView.setIsRound(true);
            this.avatarView.setDrawBorder(true);
            this.avatarView.setBorderColor(SquareLiveItem.this.mTbPageContext.getPageActivity().getResources().getColor(2131559398));
            this.avatarView.setBorderWidth(SquareLiveItem.this.mTbPageContext.getPageActivity().getResources().getDimensionPixelOffset(2131296274));
            this.avatarView.setAutoChangeStyle(false);
            // Two items share the screen width with a spacer between them; the cover is 16:9
            LinearLayout.LayoutParams imagParam = (LinearLayout.LayoutParams) this.livePanel.getLayoutParams();
            // For example, a 1080-pixel screen and a 30-pixel spacer give a width of (1080 - 30) /
            // 2 = 525 and a height of 525 * 9 / 16 = 295. Integer division drops the remainder.
            imagParam.width = (DeviceUtils.getScreenWidth(rootView.getContext()) - rootView.getContext().getResources().getDimensionPixelSize(2131296411)) / 2;
            imagParam.height = (imagParam.width * 9) / 16;
            this.livePanel.setLayoutParams(imagParam);
        }
    }
}
