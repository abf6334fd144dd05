/*
 * Adapter that lays out achievement badges in a list, four per row. setData takes a list of groups
 * and runs it through convertToItems, which cuts each group into rows of up to four entries and
 * tags each row with a type code and the group title. getView then binds one row: it fills or
 * hides each of the four slots, picks status text and icon alpha from the entry status, and uses
 * the row type to decide whether the divider and the group title show. Taps on a filled slot go to
 * the OnAchievementClickListener given to the constructor, together with that slot's entry.
 */
package com.baidu.tieba.ala.personcenter.privilege.achievementmark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.personcenter.privilege.achievementmark.data.AchievementEntry;
import com.baidu.tieba.ala.personcenter.privilege.achievementmark.data.AchievementGroup;
import com.baidu.tieba.ala.personcenter.privilege.achievementmark.data.AchievementItem;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就徽章列表的适配器，每行最多展示4个徽章
 */
public class AchievementMarkAdapter extends BaseAdapter {
    private TbPageContext<?> mContext = null;
    /**
     * Flattened rows built by convertToItems; it stays null until the first setData call with a
     * non-null group list.
     */
    private List<AchievementItem> list;
    private OnAchievementClickListener clickListener;

    /**
     * The context supplies the activity used to inflate rows; the listener may be null, in which
     * case slot taps do nothing.
     */
    public AchievementMarkAdapter(TbPageContext<?> context, OnAchievementClickListener clickListener){
        this.mContext = context;
        this.clickListener = clickListener;
    }

    /**
     * Counts rows, not badges: a group with 9 entries adds 3 to this count.
     */
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Returns null instead of throwing when no data is set or the position is at or past the end.
     */
    @Override
    public Object getItem(int position) {
        if (list != null && position < list.size()){
            return list.get(position);
        }
        else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row of up to four badges, reusing the recycled view's holder if there is one. Skin
     * colours are applied before the slots are filled, so a reused row picks up the current skin.
     * Each slot is shown and wired only if its entry is non-null; otherwise it is made INVISIBLE,
     * not GONE, so the remaining slots keep their column positions.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Reads the row without a null check on list, so getView relies on getCount having
        // returned a non-zero count, which needs setData to have run.
        final AchievementItem item = list.get(position);
        // First use of this row view: every child view is looked up once and cached in a new
        // holder, which is stored as the tag at the end of the method.
        if (view == null){
            view = LayoutInflater.from(mContext.getPageActivity()).inflate(R.layout.ala_achievement_mark_list_item_line_layout, viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.item0Name = (TextView) view.findViewById(R.id.ala_achievement_mark_item_name_tv0);
            viewHolder.item0Icon = (TbImageView) view.findViewById(R.id.ala_achievement_mark_item_iv0);
            viewHolder.item0Status = (TextView) view.findViewById(R.id.ala_achievement_mark_item_status_tv0);
            viewHolder.item0Wrapper = (RelativeLayout) view.findViewById(R.id.ala_achievement_mark_item_wrapper0);

            viewHolder.item1Name = (TextView) view.findViewById(R.id.ala_achievement_mark_item_name_tv1);
            viewHolder.item1Icon = (TbImageView) view.findViewById(R.id.ala_achievement_mark_item_iv1);
            viewHolder.item1Status = (TextView) view.findViewById(R.id.ala_achievement_mark_item_status_tv1);
            viewHolder.item1Wrapper = (RelativeLayout) view.findViewById(R.id.ala_achievement_mark_item_wrapper1);

            viewHolder.item2Name = (TextView) view.findViewById(R.id.ala_achievement_mark_item_name_tv2);
            viewHolder.item2Icon = (TbImageView) view.findViewById(R.id.ala_achievement_mark_item_iv2);
            viewHolder.item2Status = (TextView) view.findViewById(R.id.ala_achievement_mark_item_status_tv2);
            viewHolder.item2Wrapper = (RelativeLayout) view.findViewById(R.id.ala_achievement_mark_item_wrapper2);

            viewHolder.item3Name = (TextView) view.findViewById(R.id.ala_achievement_mark_item_name_tv3);
            viewHolder.item3Icon = (TbImageView) view.findViewById(R.id.ala_achievement_mark_item_iv3);
            viewHolder.item3Status = (TextView) view.findViewById(R.id.ala_achievement_mark_item_status_tv3);
            viewHolder.item3Wrapper = (RelativeLayout) view.findViewById(R.id.ala_achievement_mark_item_wrapper3);

            viewHolder.dividerLine = view.findViewById(R.id.ala_achievement_mark_item_line);
            viewHolder.title = (TextView) view.findViewById(R.id.ala_achievement_mark_item_main_title_tv);
        }
        else {
            // Recycled row: the holder was stored as the tag when this view was first bound.
            viewHolder = (ViewHolder)view.getTag();
        }
        // Runs on every bind, not only on inflate, so a skin change shows up the next time rows
        // are rebound.
        applySkin(viewHolder);
        if (item != null){

            // Slot 0. The same block is repeated for slots 1 to 3 with the second, third and
            // fourth entries.
            if (item.getFirstEntry() != null){
                viewHolder.item0Wrapper.setVisibility(View.VISIBLE);
                // A null name becomes an empty string, so a reused row does not keep the previous
                // badge's name.
                viewHolder.item0Name.setText(item.getFirstEntry().getName() == null? "" : item.getFirstEntry().getName());
                // The image only loads when a URL is present; the placeholder and error drawables
                // set in applySkin cover the time until it arrives.
                if (item.getFirstEntry().getPicUrl() != null){
                    viewHolder.item0Icon.setDefaultBgResource(2131559391);
                    viewHolder.item0Icon.startLoad(item.getFirstEntry().getPicUrl(),10, false);
                }
                setStatusText(viewHolder.item0Status, item.getFirstEntry().getStatus());
                setIconAlpha(viewHolder.item0Icon, item.getFirstEntry().getStatus());
                // The click handler captures this row's item, so a tap reports the entry bound on
                // this call, even if the view is later reused for another row.
                viewHolder.item0Wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null){
                            clickListener.onAchievementClick(item.getFirstEntry());
                        }
                    }
                });
            }
            else{
                // Clearing the listener keeps an empty slot in a reused view from firing the
                // handler of a row bound earlier.
                viewHolder.item0Wrapper.setVisibility(View.INVISIBLE);
                viewHolder.item0Wrapper.setOnClickListener(null);
            }

            if (item.getSecondEntry() != null){
                viewHolder.item1Wrapper.setVisibility(View.VISIBLE);
                viewHolder.item1Name.setText(item.getSecondEntry().getName() == null? "" : item.getSecondEntry().getName());
                if (item.getSecondEntry().getPicUrl() != null){
                    viewHolder.item1Icon.setDefaultBgResource(2131559391);
                    viewHolder.item1Icon.startLoad(item.getSecondEntry().getPicUrl(),10, false);
                }
                setStatusText(viewHolder.item1Status, item.getSecondEntry().getStatus());
                setIconAlpha(viewHolder.item1Icon, item.getSecondEntry().getStatus());
                viewHolder.item1Wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null){
                            clickListener.onAchievementClick(item.getSecondEntry());
                        }
                    }
                });
            }
            else{
                viewHolder.item1Wrapper.setVisibility(View.INVISIBLE);
                viewHolder.item1Wrapper.setOnClickListener(null);
            }

            if (item.getThirdEntry() != null){
                viewHolder.item2Wrapper.setVisibility(View.VISIBLE);
                viewHolder.item2Name.setText(item.getThirdEntry().getName() == null? "" : item.getThirdEntry().getName());
                if (item.getThirdEntry().getPicUrl() != null){
                    viewHolder.item2Icon.setDefaultBgResource(2131559391);
                    viewHolder.item2Icon.startLoad(item.getThirdEntry().getPicUrl(),10, false);
                }
                setStatusText(viewHolder.item2Status, item.getThirdEntry().getStatus());
                setIconAlpha(viewHolder.item2Icon, item.getThirdEntry().getStatus());
                viewHolder.item2Wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null){
                            clickListener.onAchievementClick(item.getThirdEntry());
                        }
                    }
                });
            }
            else{
                viewHolder.item2Wrapper.setVisibility(View.INVISIBLE);
                viewHolder.item2Wrapper.setOnClickListener(null);
            }

            if (item.getFourthEntry() != null){
                viewHolder.item3Wrapper.setVisibility(View.VISIBLE);
                viewHolder.item3Name.setText(item.getFourthEntry().getName() == null? "" : item.getFourthEntry().getName());
                if (item.getFourthEntry().getPicUrl() != null){
                    viewHolder.item3Icon.setDefaultBgResource(2131559391);
                    viewHolder.item3Icon.startLoad(item.getFourthEntry().getPicUrl(),10, false);
                }
                setStatusText(viewHolder.item3Status, item.getFourthEntry().getStatus());
                setIconAlpha(viewHolder.item3Icon, item.getFourthEntry().getStatus());
                viewHolder.item3Wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null){
                            clickListener.onAchievementClick(item.getFourthEntry());
                        }
                    }
                });
            }
            else{
                viewHolder.item3Wrapper.setVisibility(View.INVISIBLE);
                viewHolder.item3Wrapper.setOnClickListener(null);
            }

            // 类型1：分区只有一行 2：分区首行 3：分区末行 4：分区中间行
            if (item.getType() == 3 || item.getType() == 1){
                // Types 1 and 3 end a group, so only they draw the divider. convertToItems turns
                // these into 2 and 4 for the last group, so no divider shows under the final row.
                viewHolder.dividerLine.setVisibility(View.VISIBLE);
            }
            else{
                viewHolder.dividerLine.setVisibility(View.GONE);
            }

            if ((item.getType() == 2 || item.getType() == 1)
                    && item.getTitle() != null){
                // Types 1 and 2 start a group, so the group title shows once above its first row.
                // For example, a group of 9 entries gives rows of types 2, 4, 3, and only the
                // first row shows the title.
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(item.getTitle());
            }
            else{
                viewHolder.title.setVisibility(View.GONE);
            }

        }
        // Set on every call, including calls that reuse a view; the holder is the same object
        // either way.
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Status 0 dims the icon to half opacity and status 3 to 0.2. Any other value, including 1 and
     * 2, shows it fully opaque.
     */
    private void setIconAlpha(TbImageView icon, int status){
        if (icon != null){
            if (status == 0){
                icon.setAlpha(0.5f);
            }
            else if (status == 3){
                icon.setAlpha(0.2f);
            }
            else{
                icon.setAlpha(1);
            }
        }

    }

    /**
     * 换肤
     */
    private void applySkin(ViewHolder holder){
        // Skin type 1 switches the title and name text colours and uses pic_live_honor_1 as the
        // placeholder and error image for all four icons. Any other skin type uses pic_live_honor.
        // The divider colour is set the same way for every skin.
        if (holder != null){
            if (TbadkCoreApplication.getInst().getSkinType() == 1){
                SkinManager.setViewTextColor(holder.title, 2131558997);
                SkinManager.setViewTextColor(holder.item0Name, 2131558997);
                SkinManager.setViewTextColor(holder.item1Name, 2131558997);
                SkinManager.setViewTextColor(holder.item2Name, 2131558997);
                SkinManager.setViewTextColor(holder.item3Name, 2131558997);

                holder.item0Icon.setDefaultResource(R.drawable.pic_live_honor_1);
                holder.item0Icon.setDefaultErrorResource(R.drawable.pic_live_honor_1);
                holder.item1Icon.setDefaultResource(R.drawable.pic_live_honor_1);
                holder.item1Icon.setDefaultErrorResource(R.drawable.pic_live_honor_1);
                holder.item2Icon.setDefaultResource(R.drawable.pic_live_honor_1);
                holder.item2Icon.setDefaultErrorResource(R.drawable.pic_live_honor_1);
                holder.item3Icon.setDefaultResource(R.drawable.pic_live_honor_1);
                holder.item3Icon.setDefaultErrorResource(R.drawable.pic_live_honor_1);
            }
            else{
                SkinManager.setViewTextColor(holder.title, 2131558986);
                SkinManager.setViewTextColor(holder.item0Name, 2131558986);
                SkinManager.setViewTextColor(holder.item1Name, 2131558986);
                SkinManager.setViewTextColor(holder.item2Name, 2131558986);
                SkinManager.setViewTextColor(holder.item3Name, 2131558986);

                holder.item0Icon.setDefaultResource(R.drawable.pic_live_honor);
                holder.item0Icon.setDefaultErrorResource(R.drawable.pic_live_honor);
                holder.item1Icon.setDefaultResource(R.drawable.pic_live_honor);
                holder.item1Icon.setDefaultErrorResource(R.drawable.pic_live_honor);
                holder.item2Icon.setDefaultResource(R.drawable.pic_live_honor);
                holder.item2Icon.setDefaultErrorResource(R.drawable.pic_live_honor);
                holder.item3Icon.setDefaultResource(R.drawable.pic_live_honor);
                holder.item3Icon.setDefaultErrorResource(R.drawable.pic_live_honor);
            }
            SkinManager.setBackgroundColor(holder.dividerLine, 2131558926);

        }
    }

    /**
     * Status 0 shows the unlock string on a gray background, 1 the wear string on green, 2 the
     * lock string on blue, and 3 the expired string with no background. Any other value hides the
     * label with INVISIBLE, so the label keeps its space.
     */
    private void setStatusText(TextView item, int status){
        if (item != null){
            // Made visible first because a reused label may have been hidden by an unknown status
            // on an earlier bind.
            item.setVisibility(View.VISIBLE);
            if (status == 0){
                item.setText(R.string.ala_achievement_mark_status_unlock);
                SkinManager.setViewTextColor(item, 2131558997);
                SkinManager.setBackgroundResource(item, R.drawable.bg_ala_person_privilege_status_bg_gray);
            }
            else if (status == 1){
                item.setText(R.string.ala_achievement_mark_status_wear);
                SkinManager.setViewTextColor(item, 2131559108);
                SkinManager.setBackgroundResource(item, R.drawable.bg_ala_person_privilege_status_bg_green);
            }
            else if (status == 2){
                item.setText(R.string.ala_achievement_mark_status_lock);
                SkinManager.setViewTextColor(item, 2131559044);
                SkinManager.setBackgroundResource(item, R.drawable.bg_ala_person_privilege_status_bg_blue);
            }
            else if (status == 3){ //过期失效
                item.setText(R.string.ala_achievement_mark_status_expired);
                SkinManager.setViewTextColor(item, 2131558997);
                // Removes any coloured background left over from a reused label that last showed
                // status 0, 1 or 2.
                item.setBackgroundDrawable(null);
            }
            else{
                item.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * A null group list is ignored and the current rows stay shown. A non-null list, even an empty
     * one, replaces all rows and refreshes the list view.
     */
    public void setData(List<AchievementGroup> groupList){
        if (groupList != null){
            if (list != null && list.size() > 0){
                list.clear();
            }
            // convertToItems returns a new list here, and this assignment replaces the old one.
            list = convertToItems(groupList);
            notifyDataSetChanged();
        }
    }

    /**
     * 将页面所需要的实体格式 由Group转为Item
     */
    private List<AchievementItem> convertToItems(List<AchievementGroup> groupList){
        // Two passes. The first splits each group into a rows-by-4 grid. The second turns every
        // grid row into an AchievementItem with a position type and up to four entries.
        if (groupList == null){
            return null;
        }
        List<AchievementItem> items = new ArrayList<AchievementItem>();
        List<AchievementEntry[][]> entryArray = new ArrayList<AchievementEntry[][]>();

        // Each entry is stamped with its group title while it is placed in the grid, and that
        // title is later copied to the rows.
        for (int index = 0; index< groupList.size(); ++ index){ //一个大分区
            List<AchievementEntry> list = groupList.get(index).getList();
            int count = list.size();
            int perLineCount = 4;
            // Rounds up: 8 entries give 2 rows, 9 give 3, and 0 give 0, so an empty group adds no
            // rows and gets no title.
            int rowCount = (count % perLineCount == 0? count / perLineCount : (count / perLineCount) + 1);
            AchievementEntry[][] dataArray = new AchievementEntry[rowCount][perLineCount];
            for (int i = 0; i < count; ++i){ //一个分区中包含的所有item
                // Entry i goes to row i/4, column i%4. Entry 9 lands at [2][1], and unused cells
                // in the last row stay null.
                dataArray[i / 4][i % 4] = list.get(i);
                dataArray[i / 4][i % 4].setTitle(groupList.get(index).getTitle());
            }
            entryArray.add(dataArray);
        }

        for (int index = 0; index < entryArray.size(); ++index){
            for (int lineIndex = 0; lineIndex < entryArray.get(index).length; ++lineIndex){
                AchievementItem rowItem = new AchievementItem();
                // A one-row group is type 1; otherwise the first row is type 2, the last row type
                // 3, and any row in between type 4.
                if (entryArray.get(index).length == 1){
                    rowItem.setType(1);
                }
                else if (entryArray.get(index).length > 1 && lineIndex == 0){
                    rowItem.setType(2);
                }
                else if (entryArray.get(index).length > 1 && lineIndex == entryArray.get(index).length - 1){
                    rowItem.setType(3);
                }
                else{
                    rowItem.setType(4);
                }

                // In the last group, type 1 becomes 2 and type 3 becomes 4. Titles still show, but
                // the divider does not. A single-row last group thus ends up as type 2.
                if (index == entryArray.size() - 1){ //最后一个group的最后一行不显示分割线
                    if (rowItem.getType() == 1){
                        rowItem.setType(2);
                    }
                    else if (rowItem.getType() == 3){
                        rowItem.setType(4);
                    }
                }

                // Copies only non-null cells, so in a short last row the missing slots stay null
                // and getView hides them.
                for (int i = 0; i < 4; ++ i){ //每行最多4个内容
                    if (entryArray.get(index)[lineIndex][i] != null){
                        if (i == 0){
                            rowItem.setFirstEntry(entryArray.get(index)[lineIndex][i]);
                        }
                        else if (i == 1){
                            rowItem.setSecondEntry(entryArray.get(index)[lineIndex][i]);
                        }
                        else if (i == 2){
                            rowItem.setThirdEntry(entryArray.get(index)[lineIndex][i]);
                        }
                        else if (i == 3){
                            rowItem.setFourthEntry(entryArray.get(index)[lineIndex][i]);
                        }

                    }
                }
                // Every entry in the grid was given the group title, so the first cell is enough
                // to title each row of the group.
                if (entryArray.get(index)[0][0] != null){
                    rowItem.setTitle(entryArray.get(index)[0][0].getTitle());
                }
                items.add(rowItem);
            }
        }

        return items;

    }

    /**
     * Called with the entry of the tapped slot; empty slots have no listener, so it is never
     * called with null.
     */
    public interface OnAchievementClickListener{
        void onAchievementClick(AchievementEntry entry);
    }

    /**
     * Holds the four badge slots (wrapper, icon, name, status) plus the group divider and title
     * for one row view, so they are looked up only once per inflate.
     */
    private class ViewHolder {
        TextView item0Name;
        TbImageView item0Icon;
        TextView item0Status;
        RelativeLayout item0Wrapper;

        TextView item1Name;
        TbImageView item1Icon;
        TextView item1Status;
        RelativeLayout item1Wrapper;

        TextView item2Name;
        TbImageView item2Icon;
        TextView item2Status;
        RelativeLayout item2Wrapper;

        TextView item3Name;
        TbImageView item3Icon;
        TextView item3Status;
        RelativeLayout item3Wrapper;

        View dividerLine;
        TextView title;
    }

}
