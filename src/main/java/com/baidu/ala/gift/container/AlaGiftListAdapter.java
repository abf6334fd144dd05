/*
 * Binds a list of gift items to adapter cells, showing each gift's name, formatted price,
 * thumbnail and a corner badge chosen by gift kind. For dynamic and broadcast gifts that are not
 * yet on disk, the badge becomes a tappable loading icon. Its click listener checks j's state, may
 * ask for confirmation in a dialog, and starts the zip download through
 * AlaDynamicGiftLocalInfoHelper. A file status listener registered in the constructor redraws the
 * list when a download starts, fails or unzips, so getView re-reads the download state.
 * releaseListener undoes that registration.
 */
package com.baidu.ala.gift.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.lib.g.e;
import com.baidu.adp.lib.util.j;
import com.baidu.ala.gift.AlaDynamicGiftAndNativeData;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.dynamicGift.AlaDynamicGiftLocalInfoHelper;
import com.baidu.ala.gift.giftmanager.AlaGiftManager;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.download.DownloadData;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

public class AlaGiftListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. Null counts as an empty list, since getCount then returns 0.
     */
    private List<AlaGiftItem> mGiftItems;
    /**
     * -1 highlights nothing because getView positions start at 0. Changing it does not redraw the
     * views by itself.
     */
    private int mSelectedPosition = -1;
    /**
     * Either this flag or the synced isNewGiftTDouStrategy setting switches prices of 100 or more
     * to formatkDou.
     */
    private boolean mIsNewGiftPriceStrategy = false;
    TbPageContext mContext;

    /**
     * Attached only to the badge of dynamic or broadcast gifts that are not yet downloaded. The
     * gift and its holder travel in keyed tags set in getView.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object itemTag = view.getTag(R.id.TAG_GIFT_ITEM);
            Object holderTag = view.getTag(R.id.TAG_GIFT_VIEW_HOLDER);
            // Views missing either keyed tag from getView are ignored, so a stray click does
            // nothing.
            if (!(itemTag instanceof AlaGiftItem) || !(holderTag instanceof ViewHolder)) {
                return;
            }

            ViewHolder holder = (ViewHolder) view.getTag(R.id.TAG_GIFT_VIEW_HOLDER);
            final AlaGiftItem item = (AlaGiftItem) view.getTag(R.id.TAG_GIFT_ITEM);
            // When j.jS() and j.jU() both hold, a confirm dialog appears and the download runs
            // only on its positive button. When j.jS() and j.jT() hold, the download starts at
            // once. When j.jS() is false, the neterror toast is shown. If j.jS() holds but neither
            // of the others does, nothing happens.
            if (j.jS()) {
                if (j.jU()) {
                    TbAlertDialog dialog = new TbAlertDialog(mContext.getPageActivity());
                    dialog.setAutoNight(false);
                    dialog.setMessage(mContext.getString(R.string.download_gift_toast));
                    dialog.setPositiveButton(mContext.getString(R.string.confirm), new TbAlertDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(TbAlertDialog clickedDialog) {
                            download(item, holder);
                        }
                    });
                    // Cancel starts no download; its handler is empty.
                    dialog.setNegativeButton(mContext.getString(R.string.cancel), new TbAlertDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(TbAlertDialog clickedDialog) {

                        }
                    });

                    dialog.create(mContext).show();
                } else if (j.jT()) {
                    download(item, holder);
                }
            } else {
                UtilHelper.showToast(mContext.getPageActivity(), mContext.getString(R.string.neterror));
            }
        }

        // Re-checks the gift kind and the download state at click time, so an item that is already
        // downloaded starts no second download. Nothing starts when the manager has no
        // dynamic-gift data for this id.
        void download(AlaGiftItem item, ViewHolder holder) {
            if ((item.isDynamicGift() || item.isBroadcastGift()) && !AlaGiftManager.getInstance().isDynamicGiftDownloaded(item.getGift_id())) {
                AlaDynamicGiftAndNativeData alaDynamicGiftAndNativeData = AlaGiftManager.getInstance().getDynamicGiftByGiftId(item.getGift_id());
                if (alaDynamicGiftAndNativeData != null) {
                    AlaDynamicGiftLocalInfoHelper.startCheckAndDownDynamicZipInMain(alaDynamicGiftAndNativeData.getDynamicGiftId(), alaDynamicGiftAndNativeData.mAlaDynamicGift.giftZip.zipDownloadUrl, alaDynamicGiftAndNativeData.mAlaDynamicGift.giftZip.zipName, alaDynamicGiftAndNativeData.mAlaDynamicGift.giftZip.zipMD5, true);
                }
            }
        }
    };

    /**
     * These callbacks only trigger a redraw. getView asks the helper and the manager for the
     * current state, so no per-item download data is kept here. updateProgress and onDownloaded do
     * nothing.
     */
    private AlaDynamicGiftLocalInfoHelper.GetFileStatusListener mGetFileStatusListener = new AlaDynamicGiftLocalInfoHelper.GetFileStatusListener() {
        @Override
        public void updateProgress(DownloadData downloadData) {
        }

        @Override
        public void onPreDownload(DownloadData downloadData) {
            // The redraw lets the cell show the progress view once isGiftDownloading reports this
            // gift.
            e.iB().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onDownloaded(DownloadData downloadData) {
        }

        @Override
        public void onFailed(DownloadData downloadData) {
            e.iB().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
            // The failure toast is shown directly from the callback, while the redraw is posted
            // through e.iB().
            UtilHelper.showToast(mContext.getPageActivity(), mContext.getString(R.string.download_gift_fail));
        }

        @Override
        public void onUnZipSuccess(DownloadData downloadData) {
            // The redraw lets the badge pick up the new isDynamicGiftDownloaded result for the
            // gift.
            e.iB().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Registers the status listener immediately. Each adapter built this way is paired with a
     * later releaseListener call.
     */
    public AlaGiftListAdapter(TbPageContext context) {
        mContext = context;
        AlaDynamicGiftLocalInfoHelper.registerGetFileStatusLisener(mGetFileStatusListener);
    }

    /**
     * Replaces the list and redraws at once.
     */
    public void setGiftItems(List<AlaGiftItem> items) {
        mGiftItems = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setNewGiftPriceStrategy(boolean isNewGiftPriceStrategy) {
        mIsNewGiftPriceStrategy = isNewGiftPriceStrategy;
    }

    @Override
    public int getCount() {
        return mGiftItems == null ? 0 : mGiftItems.size();
    }

    @Override
    public AlaGiftItem getItem(int position) {
        // Out-of-range positions, including any position while the list is null, return null
        // instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return mGiftItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different gift after setGiftItems changes the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled view without a plain tag is inflated again. The keyed tags set on llCarom do
        // not count here, because only the plain tag holds the ViewHolder.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(mContext.getPageActivity()).inflate(R.layout.ala_gift_list_item, null);
            holder = new ViewHolder();
            holder.giftThumbnail = (TbImageView) view.findViewById(R.id.gift_thumbnail);
            holder.giftThumbnail.setDefaultBgResource(R.drawable.icon_live_gift_default);
            holder.giftThumbnail.setDefaultErrorResource(R.drawable.icon_live_gift_default);
            holder.giftThumbnail.setAutoChangeStyle(false);
            holder.giftName = (TextView) view.findViewById(R.id.gift_name);
            holder.giftPrice = (TextView) view.findViewById(R.id.gift_price);
            holder.llCarom = (RelativeLayout) view.findViewById(R.id.llCarom);
            holder.giftRightTopIcon = (TextView) view.findViewById(R.id.gift_carom_txt);
            holder.downloadInProgress = view.findViewById(R.id.in_progress);
            holder.selectedBg = view.findViewById(R.id.selected_bg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Selection is set on every bind, so a recycled cell never keeps an old highlight.
        if (position == mSelectedPosition) {
            holder.selectedBg.setVisibility(View.VISIBLE);
        } else {
            holder.selectedBg.setVisibility(View.GONE);
        }

        AlaGiftItem item = getItem(position);
        if (item != null) {
            holder.giftName.setText(item.getGift_name());
            //价格不低于100且启用新策略时，按千豆格式展示
            long sourcePrice = Long.parseLong(item.getPrice());
            String wOrkDPrice = "";
            if (sourcePrice >= 100 && (mIsNewGiftPriceStrategy || AlaSyncSettings.getInstance().mSyncData.isNewGiftTDouStrategy)) {
                wOrkDPrice = AlaStringHelper.formatkDou(sourcePrice);
            } else {
                wOrkDPrice = StringHelper.numberToText(Long.parseLong(item.getPrice()));
            }
            holder.giftPrice.setText(wOrkDPrice);

            holder.giftThumbnail.startLoad(item.getThumbnail_url(), 10, false);
            if (item.isFlowerGiftType()) {
                //如果是鲜花礼物，价格单位前的icon换成鲜花的图标
                holder.giftPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_liveshow_petalsmall, 0, 0, 0);
            } else {
                //其他礼物，价格单位前使用T豆图标
                holder.giftPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gift_tdou, 0, 0, 0);
            }
            // Reset on every bind. The badge is clickable again only if the dynamic branch below
            // makes it so, and the progress view starts hidden.
            holder.llCarom.setClickable(false);
            holder.downloadInProgress.setVisibility(View.INVISIBLE);
            // Badge priority is family, then level, graffiti, dynamic or broadcast, and paster. An
            // item matching several kinds gets only the first badge.
            if (item.isFamilyGift()) {
                holder.llCarom.setVisibility(View.VISIBLE);
                holder.giftRightTopIcon.setText(R.string.family_gift_icon);
                holder.giftRightTopIcon.setBackgroundResource(R.drawable.ala_family_gift_icon_bg);
            } else if (item.isLevelGift()) {
                // Only gift types 2 to 5 map to a level label.
                if (item.getGift_type() == 2) {
                    holder.llCarom.setVisibility(View.VISIBLE);
                    holder.giftRightTopIcon.setText(R.string.gift_lv_11);
                    holder.giftRightTopIcon.setBackgroundResource(R.drawable.red_background_radius2);
                } else if (item.getGift_type() == 3) {
                    holder.llCarom.setVisibility(View.VISIBLE);
                    holder.giftRightTopIcon.setText(R.string.gift_lv_18);
                    holder.giftRightTopIcon.setBackgroundResource(R.drawable.red_background_radius2);
                } else if (item.getGift_type() == 4) {
                    holder.llCarom.setVisibility(View.VISIBLE);
                    holder.giftRightTopIcon.setText(R.string.gift_lv_25);
                    holder.giftRightTopIcon.setBackgroundResource(R.drawable.red_background_radius2);
                } else if (item.getGift_type() == 5) {
                    holder.llCarom.setVisibility(View.VISIBLE);
                    holder.giftRightTopIcon.setText(R.string.gift_lv_31);
                    holder.giftRightTopIcon.setBackgroundResource(R.drawable.red_background_radius2);
                }
            } else if (item.isGraffiti()) {
                holder.llCarom.setVisibility(View.VISIBLE);
                holder.giftRightTopIcon.setText(R.string.ala_gift_draw_txt);
                holder.giftRightTopIcon.setBackgroundResource(R.drawable.red_background_radius2);
            } else if (item.isDynamicGift() || item.isBroadcastGift()) {
                holder.llCarom.setVisibility(View.VISIBLE);
                // Blank text with the loading drawable marks a gift still to fetch. Tapping it
                // sends the stored item to mOnClickListener.
                if (!AlaGiftManager.getInstance().isDynamicGiftDownloaded(item.getGift_id())) {
                    holder.giftRightTopIcon.setText(" ");
                    holder.giftRightTopIcon.setBackgroundResource(R.drawable.icon_live_giftloading);
                    holder.llCarom.setTag(R.id.TAG_GIFT_ITEM, item);
                    holder.llCarom.setTag(R.id.TAG_GIFT_VIEW_HOLDER, holder);
                    holder.llCarom.setClickable(true);
                    holder.llCarom.setOnClickListener(mOnClickListener);
                    // While the gift is downloading, the progress view takes the badge's place and
                    // the badge is hidden.
                    if (AlaDynamicGiftLocalInfoHelper.isGiftDownloading(item.getGift_id())) {
                        holder.downloadInProgress.setVisibility(View.VISIBLE);
                        holder.llCarom.setVisibility(View.INVISIBLE);
                    } else {
                        holder.downloadInProgress.setVisibility(View.INVISIBLE);
                        holder.llCarom.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A downloaded gift shows a text label, with broadcast taking precedence over
                    // dynamic.
                    if (item.isBroadcastGift()) {
                        holder.giftRightTopIcon.setText(R.string.ala_gift_broadcast_txt);
                    } else {
                        holder.giftRightTopIcon.setText(R.string.ala_gift_dynamic_txt);
                    }
                    holder.giftRightTopIcon.setBackgroundResource(R.drawable.red_background_radius2);
                    holder.downloadInProgress.setVisibility(View.INVISIBLE);
                }
            } else if (item.isPasterGift()) {
                holder.llCarom.setVisibility(View.VISIBLE);
                holder.giftRightTopIcon.setBackgroundResource(R.drawable.red_background_radius2);
                holder.giftRightTopIcon.setText(R.string.ala_paster_gift_icon_tip);
            } else {
                // Gifts of no listed kind show no badge.
                holder.llCarom.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Caches a cell's child views. It is stored as the cell's plain tag and, for undownloaded
     * dynamic or broadcast gifts, also as a keyed tag on llCarom.
     */
    static class ViewHolder {
        public TbImageView giftThumbnail;
        public TextView giftName;
        public TextView giftPrice;
        public RelativeLayout llCarom;
        public TextView giftRightTopIcon;
        public View downloadInProgress;
        public View selectedBg;

        private ViewHolder() {
        }
    }

    /**
     * Once this runs, download events no longer redraw the list.
     */
    public void releaseListener() {
        AlaDynamicGiftLocalInfoHelper.unRegisterGetFileStatusListener(mGetFileStatusListener);
    }
}
