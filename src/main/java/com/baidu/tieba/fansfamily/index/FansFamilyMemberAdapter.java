/*
 * Backs the fan-family member list with its own list of AlaLiveUserInfoData entries, building each
 * row through a FansFamilyMemberHolder that is created once per row view and kept in the view's
 * tag. Taps on a row's follow control and avatar go to a single MemberClickListener set by the
 * owner, along with the row position. setData replaces the entries and setFollowStatus changes one
 * entry in place, and both end with notifyDataSetChanged so the visible rows bind again.
 */
package com.baidu.tieba.fansfamily.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.fansfamily.view.FansFamilyMemberHolder;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class FansFamilyMemberAdapter extends BaseAdapter {

    private TbPageContext mPageContext;
    /**
     * setData copies the caller's entries into this list instead of keeping the caller's list, so
     * later changes to that list are not seen until setData is called again.
     */
    private ArrayList<AlaLiveUserInfoData> dataList;
    private MemberClickListener itemClickListener;

    public FansFamilyMemberAdapter(TbPageContext pageContext) {
        mPageContext = pageContext;
        dataList = new ArrayList<>();
    }

    public void setMemberClickListener(MemberClickListener clickListener){
        itemClickListener = clickListener;
    }

    /**
     * A null list keeps the current rows but still triggers a redraw; any non-null list, even an
     * empty one, replaces every row.
     */
    public void setData(ArrayList<AlaLiveUserInfoData> list) {
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public AlaLiveUserInfoData getUserInfo(int index) {
        // The index must lie in 0..getCount()-1, or ArrayList.get throws.
        return dataList == null ? null : dataList.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getUserInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id names a different member after setData reorders
        // the rows.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        FansFamilyMemberHolder holder = null;

        // A new row is inflated without a parent and its holder is stored as the tag; a recycled
        // row reads that tag back, so every row view must have been made in this branch.
        if (view == null) {
            view = LayoutInflater.from(mPageContext.getPageActivity()).inflate(R.layout.fans_family_member_list_item, null);
            holder = new FansFamilyMemberHolder(view);
            view.setTag(holder);
        } else {
            holder = (FansFamilyMemberHolder) view.getTag();
        }

        if (holder != null) {
            holder.bindData(position, getUserInfo(position), 0);
        }

        // Listeners are set again on every bind because a recycled holder may now show another
        // position; the final position captured here is what the click reports.
        holder.setFollowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onFollowClick(v, position);
                }
            }
        });
        holder.setHeadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!= null){
                    itemClickListener.onAvatarClick(v,position);
                }
            }
        });

        mPageContext.getLayoutMode().onModeChanged(view);
        return view;
    }

    /**
     * Matches when uid equals the decimal text of userId, e.g. uid "123" matches userId 123. Only
     * entries with familyInfo are checked, only the first match changes (follow_status becomes 1
     * or 0), and the list redraws even when nothing matched.
     */
    public void setFollowStatus(String uid, boolean isFollowed) {
        if (dataList != null && uid != null) {
            for (AlaLiveUserInfoData userInfoData : dataList) {
                if (userInfoData != null && userInfoData.familyInfo != null && uid.equals(String.valueOf(userInfoData.userId))) {
                    if (isFollowed) {
                        userInfoData.follow_status = 1;
                    } else {
                        userInfoData.follow_status = 0;
                    }
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * pos is the position given to getView, which the owner turns back into an entry with
     * getUserInfo.
     */
    public interface MemberClickListener{
        void onFollowClick(View v,int pos);
        void onAvatarClick(View v,int pos);
    }
}
