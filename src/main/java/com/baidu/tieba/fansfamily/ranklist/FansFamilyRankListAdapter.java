/*
 * Backs a rank list of family members. setDatas replaces the whole list, appendDatas adds a
 * further page while skipping users already present, and updateFollowStatus changes one member's
 * follow flag. Each row is a FansFamilyMemberHolder set to this adapter's list type. Row taps are
 * forwarded with their position to an optional OnItemActionListener. Every data change ends with
 * notifyDataSetChanged.
 */
package com.baidu.tieba.fansfamily.ranklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.fansfamily.view.FansFamilyMemberHolder;
import com.baidu.tieba.pluginAla.R;

import java.util.LinkedList;
import java.util.List;

public class FansFamilyRankListAdapter extends BaseAdapter {

    private Context mContext;
    private List<AlaLiveUserInfoData> members;

    private OnItemActionListener listener;

    /**
     * Fixed at construction and applied to each new holder through setPageType, so recycled rows
     * already carry the correct type.
     */
    private int listType;

    public FansFamilyRankListAdapter(Context mContext, int type) {
        this.mContext = mContext;
        listType = type;
        members = new LinkedList<>();
    }

    @Override
    public Object getItem(int position) {
        return getUserInfo(position);
    }

    /**
     * 设置数据
     * @param users
     */
    public void setDatas(List<AlaLiveUserInfoData> users){
        // Clearing happens before the emptiness check, so null or empty input leaves the list
        // empty.
        members.clear();
        if(!ListUtils.isEmpty(users)){
            members.addAll(users);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void appendDatas(List<AlaLiveUserInfoData> users){
        // Incoming users are checked by userId against existing members only, not against each
        // other; for example, existing IDs 1 and 2 with incoming 2, 3, 3 append 3 and 3. Null
        // entries are never marked as duplicates, so they are appended.
        boolean isDuplicate;
        List<AlaLiveUserInfoData> appendMembers = new LinkedList<>();
        //去除与已有数据重复的项
        if(!ListUtils.isEmpty(users)){
            for (int i = 0; i<users.size(); i++){
                AlaLiveUserInfoData appendLiveUserInfoData = users.get(i);
                isDuplicate = false;
                for (AlaLiveUserInfoData liveUserInfoData : members){
                    if (appendLiveUserInfoData != null && liveUserInfoData != null && appendLiveUserInfoData.userId == liveUserInfoData.userId){
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate){
                    appendMembers.add(appendLiveUserInfoData);
                }
            }
            members.addAll(appendMembers);
        }
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(OnItemActionListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // members is created in the constructor and is only cleared or added to afterwards, so it
        // is never null here.
        return members.size();
    }

    public AlaLiveUserInfoData getUserInfo(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FansFamilyMemberHolder memberHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_family_member_list_item, null);
            memberHolder = new FansFamilyMemberHolder(convertView);
            memberHolder.setPageType(listType);
            convertView.setTag(memberHolder);
        } else {
            memberHolder = (FansFamilyMemberHolder) convertView.getTag();
        }

        // Both listeners are replaced on every bind because each one captures this call's
        // position; without this, a recycled row would report the position it held before.
        memberHolder.setFollowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(v,position);
                }
            }
        });
        memberHolder.setHeadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onFollowClick(v,position);
                }
            }
        });
        memberHolder.bindData(position, members.get(position), 0);
        return convertView;
    }

    /**
     * Matches by comparing userId with the string form of each member's numeric userId. A match
     * without family info is skipped and the search continues; the first match that has family
     * info is updated and ends the loop. A null userId changes nothing and does not trigger a
     * redraw.
     */
    public void updateFollowStatus(String userId, boolean isFollow) {
        if (userId != null){
            for (AlaLiveUserInfoData data : members) {
                if (!userId.equals(String.valueOf(data.userId))){
                    continue;
                }
                if (data.familyInfo != null) {
                    if (isFollow) {
                        data.follow_status = 1;
                    } else {
                        data.follow_status = 0;
                    }
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Both callbacks receive the row position, which can be passed to getUserInfo to get that
     * member.
     */
    public interface OnItemActionListener{
        void onItemClick(View view,int position);
        void onFollowClick(View view,int position);
    }

}
