/*
 * Feeds a list view with challenge target rows, each showing an avatar, a name, a charm count and
 * an invite button. The adapter keeps its own list of users: setDatas replaces it, addDatas
 * appends a page, clearDatas empties it and updateUser patches the canChallenge flag of matching
 * rows. Every change that touches the list calls notifyDataSetChanged. Invite taps are forwarded
 * to a ChallengeInviteListener set by the owning panel.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.ala.challenge.data.ChallengeUserInfo;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

public class ChallengeUserAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter's own list; callers' lists are copied in with addAll, so later changes to a
     * passed list do not reach the rows.
     */
    private List<ChallengeUserInfo> users = new ArrayList<>();
    private ChallengeUserPanel.ChallengeInviteListener challengeListener;

    public ChallengeUserAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null or empty list is ignored rather than clearing the rows, so the rows already shown
     * stay; clearDatas is the way to empty them.
     */
    public void setDatas(List<ChallengeUserInfo> commonUserList) {
        if (commonUserList != null && !ListUtils.isEmpty(commonUserList)) {
            this.users.clear();
            this.users.addAll(commonUserList);
            notifyDataSetChanged();
        }
    }

    public void addDatas(List<ChallengeUserInfo> commonUserList) {
        if (commonUserList != null && !ListUtils.isEmpty(commonUserList)) {
            this.users.addAll(commonUserList);
            notifyDataSetChanged();
        }
    }

    /**
     * Skips the refresh when the list is already empty, so no needless redraw is triggered.
     */
    public void clearDatas() {
        if (!ListUtils.isEmpty(this.users)) {
            this.users.clear();
            notifyDataSetChanged();
        }
    }

    public void setChallengeListener(ChallengeUserPanel.ChallengeInviteListener inviteListener) {
        this.challengeListener = inviteListener;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.users.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setDatas or addDatas changes the
        // list.
        return position;
    }

    /**
     * Matching relies on ChallengeUserInfo.equals; every matching row gets the new canChallenge
     * value. The list refreshes even when nothing matched.
     */
    public void updateUser(ChallengeUserInfo userInfo) {
        if (userInfo != null) {
            for (ChallengeUserInfo item : this.users) {
                if (userInfo.equals(item)) {
                    item.canChallenge = userInfo.canChallenge;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new view is inflated and its child views are cached in a ViewHolder
        // tag once, and reused views reach their children through that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_challenge_user_item_view_layout, null);
            holder = new ViewHolder();
            holder.headView = (HeadImageView) convertView.findViewById(R.id.ala_challenge_user_header);
            holder.headView.setIsRound(true);
            holder.headView.setAutoChangeStyle(false);
            holder.nameView = (TextView) convertView.findViewById(R.id.ala_challenge_user_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.ala_challenge_user_status);
            holder.charmView = (TextView) convertView.findViewById(R.id.ala_challenge_user_charm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChallengeUserInfo user = this.users.get(position);
        holder.headView.startLoad(user.avatar, 12, false);
        holder.nameView.setText(user.userName);
        holder.charmView.setText(this.mContext.getString(R.string.ala_charm_name, String.valueOf(user.charmCount)));
        // Both branches set background, text and color because a recycled row may still carry the
        // other state's values.
        if (user.canChallenge) {
            holder.statusView.setEnabled(true);
            holder.statusView.setBackgroundResource(R.drawable.ala_red_border_bg);
            holder.statusView.setText(this.mContext.getString(R.string.ala_challenge_invite));
            holder.statusView.setTextColor(this.mContext.getResources().getColor(R.color.tip_color));
        } else {
            holder.statusView.setBackgroundDrawable(null);
            holder.statusView.setText(this.mContext.getString(R.string.ala_live_challenging));
            holder.statusView.setTextColor(this.mContext.getResources().getColor(R.color.tip_color));
        }
        // A fresh listener on each bind captures this row's user, so a recycled view never invites
        // the previous user. After the invite call the button is disabled to block repeat taps
        // until the row is bound again with canChallenge true.
        holder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (user.canChallenge && ChallengeUserAdapter.this.challengeListener != null) {
                    ChallengeUserAdapter.this.challengeListener.onInvite(user);
                    v.setEnabled(false);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public TextView charmView;
        public HeadImageView headView;
        public TextView nameView;
        public TextView statusView;
    }
}
