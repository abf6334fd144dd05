/*
 * Feeds the list from a flat list of SwitchUserItem rows: the global switch at position 0, then,
 * when setData allows, a tip at position 1 and users from position 2. getView picks the layout
 * from the position and the item's type, and for those rows it inflates a new view on every call.
 * Each switch is tagged with its SwitchUserItem and reports changes to this adapter, which
 * forwards them to the single listener set by setSwitchStateChangeListener. User switches also get
 * this adapter as their touch listener, which drops touches while offline.
 */
package com.baidu.tieba.ala.personcenter.livepush;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.widget.BdSwitchView.BdSwitchView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

public class PushSwitchAdapter extends BaseAdapter implements View.OnTouchListener, BdSwitchView.OnSwitchStateChangeListener {
    private TbPageContext mContext;
    /**
     * Null until setData first runs; getCount reports 0 until then.
     */
    private List<OrmObject> mList;
    /**
     * The activity's handler; changes are forwarded only while it is set.
     */
    private BdSwitchView.OnSwitchStateChangeListener switchStateListener;

    /**
     * Stored as each row's tag, though getView builds a new one on every call and never reads it
     * back.
     */
    class ViewHolder {
        public TextView titleView;
        public HeadImageView portraitView;
        public BdSwitchView switchView;
        public SwitchUserItem.SWITCH_ITEM_TYPE type;

        ViewHolder() {
        }
    }

    public PushSwitchAdapter(TbPageContext mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        if (this.mList == null) {
            return 0;
        }
        return this.mList.size();
    }

    public void setSwitchStateChangeListener(BdSwitchView.OnSwitchStateChangeListener switchStateChangeListener) {
        this.switchStateListener = switchStateChangeListener;
    }

    /**
     * A position of -1, which indexOfItem gives for an item no longer in the list, skips the
     * replacement and only redraws.
     */
    public void updateItem(int position, SwitchUserItem newItem) {
        if (position >= 0 && position <= this.mList.size() && this.mList.get(position) != null) {
            this.mList.set(position, newItem);
        }
        notifyDataSetChanged();
    }

    /**
     * An unset or empty list yields -1, the same value as an item that is not found.
     */
    public int indexOfItem(SwitchUserItem item) {
        if (this.mList != null && this.mList.size() > 0) {
            return this.mList.indexOf(item);
        }
        return -1;
    }

    // The list holds the global switch first; the tip and the users follow only while the global switch is on
    public void setData(PushSwitchListData data, int globalSwitch) {
        // The list object is reused and cleared, so every call rebuilds the rows from scratch.
        if (this.mList == null) {
            this.mList = new ArrayList<>();
        }
        this.mList.clear();
        SwitchUserItem globalItem = new SwitchUserItem();
        globalItem.type = SwitchUserItem.SWITCH_ITEM_TYPE.SWITCH_GLOBAL;
        // The global row stores the switch value itself, so getView turns that switch on only when
        // it is 1.
        globalItem.push_switch = globalSwitch;
        this.mList.add(globalItem);
        // Example: five users with global 2 leave one row; with global 1 there are seven rows,
        // namely the global row, the tip and five users. An empty or null user list also leaves
        // only the global row.
        if (data != null && data.user_list != null && data.user_list.size() > 0 && globalSwitch == 1) {
            SwitchUserItem tipItem = new SwitchUserItem();
            tipItem.type = SwitchUserItem.SWITCH_ITEM_TYPE.SWITCH_TIP;
            this.mList.add(tipItem);
            this.mList.addAll(data.user_list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Position 0 gets the global layout only if the item there really is the global item.
        if (position == 0 && (this.mList.get(position) instanceof SwitchUserItem) && ((SwitchUserItem) this.mList.get(position)).type == SwitchUserItem.SWITCH_ITEM_TYPE.SWITCH_GLOBAL) {
            convertView = LayoutInflater.from(this.mContext.getPageActivity()).inflate(R.layout.ala_person_center_live_push_switch_global_item, (ViewGroup) null);
            SkinManager.setBackgroundColor(convertView, R.color.cp_bg_line_f);
            SkinManager.setBackgroundColor((RelativeLayout) convertView.findViewById(R.id.person_center_live_push_switch_item_container), R.color.cp_bg_line_c);
            holder.portraitView = null;
            holder.titleView = (TextView) convertView.findViewById(R.id.live_push_switch_global_switch_title);
            SkinManager.setViewTextColor(holder.titleView, R.color.cp_cont_b);
            holder.switchView = (BdSwitchView) convertView.findViewById(R.id.live_push_switch_global_switch);
            // The switch images are decoded from resources each time this row is built.
            holder.switchView.setBackgroundRes(BitmapFactory.decodeResource(this.mContext.getPageActivity().getResources(), R.drawable.bg_live_remind), BitmapFactory.decodeResource(this.mContext.getPageActivity().getResources(), R.drawable.pic_live_switch_open), BitmapFactory.decodeResource(this.mContext.getPageActivity().getResources(), R.drawable.pic_live_switch_close));
            holder.type = SwitchUserItem.SWITCH_ITEM_TYPE.SWITCH_GLOBAL;
            // The height comes from a dimension resource.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.mContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds100)));
            holder.titleView.setText(this.mContext.getPageActivity().getResources().getString(R.string.ala_live_push_switch_title));
            if (this.mList.get(position) != null) {
                SwitchUserItem model = (SwitchUserItem) this.mList.get(position);
                // 1 means on; any other value, including 2, shows the switch off.
                if (model.push_switch == 1) {
                    holder.switchView.turnOn();
                } else {
                    holder.switchView.turnOff();
                }
                holder.switchView.setOnSwitchStateChangeListener(this);
                // The activity reads this tag in onSwitchStateChange to know which item changed.
                holder.switchView.setTag(model);
            }
            convertView.setTag(holder);
        } else if (position == 1 && (this.mList.get(position) instanceof SwitchUserItem) && ((SwitchUserItem) this.mList.get(position)).type == SwitchUserItem.SWITCH_ITEM_TYPE.SWITCH_TIP) {
            convertView = LayoutInflater.from(this.mContext.getPageActivity()).inflate(R.layout.ala_person_center_live_push_switch_tip_item, (ViewGroup) null);
            SkinManager.setBackgroundColor(convertView, R.color.cp_bg_line_f);
            holder.portraitView = null;
            holder.switchView = null;
            holder.titleView = (TextView) convertView.findViewById(R.id.live_push_switch_tip);
            SkinManager.setViewTextColor(holder.titleView, R.color.cp_cont_e);
            holder.type = SwitchUserItem.SWITCH_ITEM_TYPE.SWITCH_TIP;
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.mContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds66)));
            holder.titleView.setText(this.mContext.getPageActivity().getResources().getString(R.string.ala_live_push_switch_tip));
            convertView.setTag(holder);
        } else if (position > 1 && this.mList.get(position) != null) {
            convertView = LayoutInflater.from(this.mContext.getPageActivity()).inflate(R.layout.ala_person_center_live_push_switch_list_item, (ViewGroup) null);
            SkinManager.setBackgroundColor(convertView, R.color.cp_bg_line_c);
            holder.portraitView = (HeadImageView) convertView.findViewById(R.id.live_push_switch_list_item_portrait);
            holder.titleView = (TextView) convertView.findViewById(R.id.live_push_switch_list_name);
            SkinManager.setViewTextColor(holder.titleView, R.color.cp_cont_b);
            holder.switchView = (BdSwitchView) convertView.findViewById(R.id.live_push_switch_list_item);
            holder.switchView.setBackgroundRes(BitmapFactory.decodeResource(this.mContext.getPageActivity().getResources(), R.drawable.bg_live_remind), BitmapFactory.decodeResource(this.mContext.getPageActivity().getResources(), R.drawable.pic_live_switch_open), BitmapFactory.decodeResource(this.mContext.getPageActivity().getResources(), R.drawable.pic_live_switch_close));
            holder.type = SwitchUserItem.SWITCH_ITEM_TYPE.SWITCH_NORMAL;
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.mContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds120)));
            holder.portraitView.setIsRound(true);
            if (this.mList.get(position) != null) {
                SwitchUserItem model = (SwitchUserItem) this.mList.get(position);
                // An empty portrait leaves the image view unloaded.
                if (!TextUtils.isEmpty(model.portrait)) {
                    holder.portraitView.startLoad(model.portrait, 12, false);
                }
                // The nickname is shown when present, otherwise the user name.
                holder.titleView.setText(model.getNameShow());
                if (model.push_switch == 1) {
                    holder.switchView.turnOn();
                } else {
                    holder.switchView.turnOff();
                }
                holder.switchView.setOnSwitchStateChangeListener(this);
                // Only user switches get the network check on touch; the global switch keeps its
                // default touch handling.
                holder.switchView.setOnTouchListener(this);
                holder.switchView.setTag(model);
            }
            convertView.setTag(holder);
            SkinManager.setBackgroundColor(convertView.findViewById(R.id.push_switch_list_bottom_line), R.color.cp_bg_line_f);
        }
        // A position that matches no branch returns the convertView it was given.
        return convertView;
    }

    @Override
    public void onSwitchStateChange(View view, BdSwitchView.SwitchState state) {
        // Without a listener the change is dropped here.
        if (this.switchStateListener != null) {
            this.switchStateListener.onSwitchStateChange(view, state);
        }
    }

    // User switches only react to touches while the network is available
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return false;
        }
        // When online, the switch's own onTouch handles the event, and its result decides whether
        // the touch is consumed.
        return ((BdSwitchView) v).onTouch(v, event);
    }
}
