/*
 * Feeds the exp level list. Position 0 is a header row inflated from its own layout, and each
 * later position shows one ExpItem, so a level row sits one place after its index in levelItems.
 * Level rows reuse a LevelViewHolder kept in the view tag, and every row is disabled. The activity
 * sets the items and skin type and calls notifyDataSetChanged itself. getView runs the activity's
 * layout mode over each row so it follows the current skin.
 */
package com.baidu.tieba.ala.personcenter.exp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.ala.view.ALALevelView;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class ExpAdapter extends BaseAdapter {
    private AlaPersonCenterExpActivity activity;
    private Context mContext;
    private int mSkinType;
    /**
     * The adapter's own list of level rows; setItems refills it in place.
     */
    private ArrayList<ExpItem> levelItems = null;

    public class LevelViewHolder {
        private ALALevelView levelView;
        private TextView rangeView;

        public LevelViewHolder(View view) {
            this.levelView = (ALALevelView) view.findViewById(R.id.ala_person_center_exp_level);
            this.rangeView = (TextView) view.findViewById(R.id.ala_person_center_exp_level_range);
        }

        /**
         * Shows the level icon and the exp range text for one row.
         */
        public void bindLevel(int level, String expRange) {
            this.levelView.setupLevelIcon(level);
            this.rangeView.setText(expRange);
        }
    }

    @Override
    public long getItemId(int position) {
        // BaseAdapter reports ids as unstable by default, so the shared id 0 is not used to track
        // rows.
        return 0L;
    }

    @Override
    public int getViewTypeCount() {
        // The count matches getItemViewType: 0 for the header row and 1 for level rows, so the
        // list recycles each kind only into rows of the same kind.
        return 2;
    }

    public ExpAdapter(AlaPersonCenterExpActivity alaPersonCenterExpActivity) {
        this.activity = alaPersonCenterExpActivity;
        this.mContext = alaPersonCenterExpActivity.getPageContext().getPageActivity();
        this.levelItems = new ArrayList<>();
    }

    public void setSkinType(int skinType) {
        this.mSkinType = skinType;
    }

    public void setItems(ArrayList<ExpItem> arrayList) {
        // Clearing and then adding copies the caller's list, so later changes to it don't reach
        // the adapter. The caller must notify afterwards.
        this.levelItems.clear();
        this.levelItems.addAll(arrayList);
    }

    @Override
    public int getCount() {
        // Adds one row for the header at position 0, so 35 levels give 36 rows.
        return this.levelItems == null ? 1 : this.levelItems.size() + 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row can be clicked or selected.
        return false;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the header row. Level rows map to levelItems[position - 1].
        return (1 != getItemViewType(position) || (position + (-1) < 0 && position + (-1) >= this.levelItems.size())) ? null : this.levelItems.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            view = getHeaderView(position, view, viewGroup);
        } else if (itemViewType == 1) {
            view = getItemView(position, view, viewGroup);
        }
        return view;
    }

    private View getHeaderView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.ala_person_center_exp_header, viewGroup, false);
        }
        this.activity.getLayoutMode().onModeChanged(view);
        return view;
    }

    private View getItemView(int position, View view, ViewGroup viewGroup) {
        LevelViewHolder levelViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.ala_person_center_exp_item, viewGroup, false);
            levelViewHolder = new LevelViewHolder(view);
            view.setTag(levelViewHolder);
        } else {
            // Recycled views here come only from level rows of the same view type, so the tag
            // holds a LevelViewHolder.
            levelViewHolder = (LevelViewHolder) view.getTag();
        }
        ExpItem expItem = (ExpItem) getItem(position);
        if (expItem != null) {
            levelViewHolder.bindLevel(expItem.level, expItem.expRange);
        }
        this.activity.getLayoutMode().onModeChanged(view);
        // Skin type 1 also recolours the level icon at 0.7 alpha; other skin types leave the icon
        // as bound.
        if (this.mSkinType == 1) {
            levelViewHolder.levelView.changeSkin(2131559011, 0.7f);
        }
        return view;
    }
}
