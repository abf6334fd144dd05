/*
 * Feeds a horizontal row of audience avatars from an AlaLiveAudienceListData held by reference.
 * setAudienceList swaps the whole source, and addAudience appends one viewer if that user id is
 * not already present. getCount, getItem and getView all read the same list, so the owner must
 * call notifyDataSetChanged after either change. getView recycles rows through a ViewHolder kept
 * in the view tag and marks ranks 1 to 3 with a medal pendant.
 */
package com.baidu.tieba.ala.liveroom.audience;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.AlaLiveAudienceData;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.utils.AlaUtilHelper;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.R;

import java.util.List;

public class AudienceAdapter extends BaseAdapter {
    private AlaLiveAudienceListData audienceList;
    private Context mContext;

    public AudienceAdapter(Context context) {
        this.mContext = context;
    }

    public void setAudienceList(AlaLiveAudienceListData audienceList) {
        this.audienceList = audienceList;
    }

    /**
     * Returns false with no change for a null audience, null user info, no list data or a null
     * inner list. An empty list takes the audience at once. Otherwise an entry with the same
     * userId rejects it: adding user 42 when 42 is already present returns false. Entries with
     * null data or null user info are skipped in the comparison, and the audience goes into the
     * list returned by getList.
     */
    public boolean addAudience(AlaLiveAudienceData audience) {
        if (audience == null || audience.mUserInfo == null || this.audienceList == null) {
            return false;
        }
        List<AlaLiveAudienceData> list = this.audienceList.getList();
        if (list == null) {
            return false;
        }
        if (list.size() == 0) {
            list.add(audience);
            return true;
        }
        for (AlaLiveAudienceData data : list) {
            if (data != null && data.mUserInfo != null && audience.mUserInfo.userId == data.mUserInfo.userId) {
                return false;
            }
        }
        list.add(audience);
        return true;
    }

    @Override
    public int getCount() {
        // With no list data the row is empty; otherwise ListUtils counts the inner list.
        if (this.audienceList == null) {
            return 0;
        }
        return ListUtils.getCount(this.audienceList.getList());
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list data; otherwise the lookup goes to ListUtils.
        return this.audienceList == null ? null : ListUtils.getItem(this.audienceList.getList(), position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;
        // A new row is inflated and its avatar and pendant are configured once. A recycled row
        // gets its ViewHolder back from the tag and skips that setup.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_live_audience_header_image, (ViewGroup) null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.avatarView.setDefaultResource(R.drawable.icon_default_avatar100);
            viewHolder.avatarView.setIsRound(true);
            viewHolder.avatarView.setDrawBorder(false);
            viewHolder.avatarView.setAutoChangeStyle(false);
            viewHolder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.pendantView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AlaLiveAudienceData currentAudience = (AlaLiveAudienceData) getItem(position);
        // An item that is null or has no user info gets the row back as it is, without any change
        // to the avatar, border or pendant.
        if (currentAudience == null || currentAudience.mUserInfo == null) {
            itemView = convertView;
        } else {
            viewHolder.avatarView.setDrawBorder(true);
            // Ranks 1 to 3 get a medal pendant. Any other rank hides it, which also clears a medal
            // left on a recycled view.
            if (currentAudience.mRankNum == 1) {
                viewHolder.pendantView.setVisibility(View.VISIBLE);
                viewHolder.pendantView.setBackgroundResource(R.drawable.pic_live_ranking_first30);
            } else if (currentAudience.mRankNum == 2) {
                viewHolder.pendantView.setVisibility(View.VISIBLE);
                viewHolder.pendantView.setBackgroundResource(R.drawable.pic_live_ranking_second30);
            } else if (currentAudience.mRankNum == 3) {
                viewHolder.pendantView.setVisibility(View.VISIBLE);
                viewHolder.pendantView.setBackgroundResource(R.drawable.pic_live_ranking_third30);
            } else {
                viewHolder.pendantView.setVisibility(View.GONE);
            }
            // The last argument is true when StringUtils.isNull reports that the user's appId is
            // not null.
            AlaUtilHelper.startLoadPortrait(viewHolder.avatarView, currentAudience.mUserInfo.portrait, true, !StringUtils.isNull(currentAudience.mUserInfo.appId));
            itemView = convertView;
        }
        return itemView;
    }

    /**
     * Holds the avatar and pendant found once in a row, so getView does not search for them again.
     */
    public static class ViewHolder {
        public HeadImageView avatarView;
        public ImageView pendantView;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.avatarView = (HeadImageView) rootView.findViewById(R.id.ala_live_room_audience_header_img);
            this.pendantView = (ImageView) rootView.findViewById(R.id.ala_live_room_audience_pendant);
        }
    }
}
