/*
 * Feeds guardian rows to a list in AlaGuardianListActivity. setData replaces the items from a
 * GuardianListData, and getView inflates or reuses a row, binds it through ItemHolder and applies
 * the activity's layout mode. Click listeners are attached only when a row is first inflated, so
 * they must be set before the list draws. Each row stores its position as the tag of the item view
 * and the follow button, so one shared listener can find the clicked item. updateFollowStatus
 * changes one item's followStatus and redraws the list.
 */
package com.baidu.tieba.ala.personcenter.guardian;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.utils.AlaUtilHelper;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.ClickableHeaderImageView;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class GuardianListAdapter extends BaseAdapter {
    private ArrayList<GuardianItem> items = null;
    private AlaGuardianListActivity activity = null;
    private View.OnClickListener itemClickListener = null;
    private View.OnClickListener attentionClickListener = null;

    public GuardianListAdapter(AlaGuardianListActivity alaGuardianListActivity) {
        this.activity = alaGuardianListActivity;
        this.items = new ArrayList<>();
    }

    /**
     * Read only when an ItemHolder is built, so setting it after rows exist does not reach those
     * rows.
     */
    public void setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public void setAttentionClickListener(View.OnClickListener onClickListener) {
        this.attentionClickListener = onClickListener;
    }

    /**
     * Clearing first makes repeated calls replace the rows rather than append to them. Observers
     * are not notified here, so the caller must call notifyDataSetChanged to redraw.
     */
    public void setData(GuardianListData listData) {
        items.clear();
        items.addAll(listData.getItems());
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null, which bind treats as nothing to draw.
        if (items == null || position >= items.size())
            return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // Holder pattern: a new row gets its ItemHolder stored as the view tag, and a recycled row
        // reads it back, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.getPageContext().getPageActivity()).inflate(R.layout.ala_person_center_guardian_item, null);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        itemHolder.bind(pos);

        // Runs on every bind, so recycled rows also pick up the current layout mode.
        activity.getLayoutMode().onModeChanged(convertView);
        return convertView;
    }

    /**
     * Sets followStatus to 1 or 0 on the first item whose userId matches, then stops searching.
     * The list is redrawn even when no item matched.
     */
    public void updateFollowStatus(String userId, boolean isFollow) {
        if (items == null || userId == null)
            return;
        for (GuardianItem guardianItem : items) {
            if (userId.equals(guardianItem.userId)) {
                if (isFollow) {
                    guardianItem.followStatus = 1;
                } else {
                    guardianItem.followStatus = 0;
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views and draws a GuardianItem into them by position.
     */
    class ItemHolder {
        ImageView gradeRoundIcon;
        TextView gradeNumText;
        ViewGroup itemView;
        ClickableHeaderImageView photoView;
        LinearLayout infoLayout;
        TextView mName;
        TextView introText;
        TextView attentionButton;

        public ItemHolder(View view) {
            gradeRoundIcon = (ImageView) view.findViewById(R.id.imgGradeRound);
            gradeNumText = (TextView) view.findViewById(R.id.tvGradeNum);
            itemView = (ViewGroup) view.findViewById(R.id.item_view);
            // The listener is captured here once, so a later setItemClickListener call does not
            // affect this row.
            itemView.setOnClickListener(itemClickListener);

            photoView = (ClickableHeaderImageView) view.findViewById(R.id.photo);
            photoView.setRadius(ScreenUtil.getDimens(activity.getPageContext().getPageActivity(), R.dimen.ds90));
            photoView.setAutoChangeStyle(true);
            // The photo does not take clicks itself.
            photoView.setClickable(false);

            infoLayout = (LinearLayout) view.findViewById(R.id.info);
            mName = (TextView) view.findViewById(R.id.ala_name);
            introText = (TextView) view.findViewById(R.id.ala_intro);
            attentionButton = (TextView) view.findViewById(R.id.attention_btn);
            attentionButton.setOnClickListener(attentionClickListener);
        }

        public void bind(int pos) {
            GuardianItem item = (GuardianItem) GuardianListAdapter.this.getItem(pos);
            if (item == null)
                return;
            // The tags hold the row's position so the shared click listeners can look up the item.
            itemView.setTag(pos);
            attentionButton.setTag(pos);
            updateRankView(pos);
            String imageSrc = item.portrait;
            AlaUtilHelper.startLoadPortrait(photoView, imageSrc, true, !StringUtils.isNull(item.appId));
            mName.setText(item.userName);
            introText.setText(activity.getResources().getString(R.string.ala_guardian_list_item_charm, item.charm));

            // Any nonzero followStatus counts as followed.
            boolean isAttention = item.followStatus == 0 ? false : true;
            updateAttentionButton(isAttention);
        }

        private void updateAttentionButton(boolean isAttention) {
            // A followed user gets the attention text with no icon in the cp_cont_d colour.
            // Otherwise the button shows the add icon on its left, the not-attention text and
            // cp_other_b.
            if (isAttention) {
                attentionButton.setText(activity.getPageContext().getString(R.string.ala_guardian_list_attention));
                attentionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                SkinManager.setViewTextColor(attentionButton, R.color.cp_cont_d);
            } else {
                attentionButton.setText(activity.getPageContext().getString(R.string.ala_guardian_list_not_attention));
                attentionButton.setCompoundDrawablesWithIntrinsicBounds(SkinManager.getDrawable(R.drawable.ala_live_attention_add_selector), null, null, null);
                SkinManager.setViewTextColor(attentionButton, R.color.cp_other_b);
            }
        }

        /**
         * rank is the zero-based position. Positions 0 to 2 show a medal icon, and any other
         * position shows rank + 1 as text, so position 3 shows "4". Both views are hidden first
         * because a recycled row may still show the other one.
         */
        public void updateRankView(int rank) {
            gradeRoundIcon.setVisibility(View.GONE);
            gradeNumText.setVisibility(View.GONE);

            if (rank == 0) {
                gradeRoundIcon.setVisibility(View.VISIBLE);
                SkinManager.setImageResource(gradeRoundIcon, R.drawable.icon_grade_round_no1);
            } else if (rank == 1) {
                gradeRoundIcon.setVisibility(View.VISIBLE);
                SkinManager.setImageResource(gradeRoundIcon, R.drawable.icon_grade_round_no2);
            } else if (rank == 2) {
                gradeRoundIcon.setVisibility(View.VISIBLE);
                SkinManager.setImageResource(gradeRoundIcon, R.drawable.icon_grade_round_no3);
            } else {
                gradeNumText.setVisibility(View.VISIBLE);
                gradeNumText.setText(String.valueOf(rank + 1));
            }
        }
    }
}
