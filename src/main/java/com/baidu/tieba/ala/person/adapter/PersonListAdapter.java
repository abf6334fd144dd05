/*
 * Feeds a ListView with the rows of one person-card list and sends each row's clicks back to the
 * listeners set on the adapter. Rows are kept as plain objects. The adapter-wide type set by
 * setData picks the playback or follow layout and its view holder, which binds whatever row it is
 * given. The card and playback listeners are read at click time, but the follow listener is handed
 * to each holder when its view is made, so it must be set before rows are shown.
 */
package com.baidu.tieba.ala.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.person.adapter.listener.OnFollowClickListener;
import com.baidu.tieba.ala.person.data.FansAndFollowedUserData;
import com.baidu.tieba.ala.person.view.FollowUserViewHolder;
import com.baidu.tieba.ala.person.view.PersonViewHolder;
import com.baidu.tieba.ala.person.view.PlaybackViewHolder;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one person-card list: playback pairs for type 0, fans or follows for types 1 and 2.
 */
public class PersonListAdapter extends BaseAdapter {
    public interface FollowClickListener extends OnFollowClickListener {
    }

    public interface CardClickListener {
        void onCardClick(FansAndFollowedUserData user, View view);
    }

    public interface LiveClickListener {
        void onLiveClick(AlaLiveInfoData live, View view);
    }

    private final Context context;
    /**
     * Handed unchanged to each view holder.
     */
    private final int fromType;
    private final List<Object> rows = new ArrayList<>();
    /**
     * One type for all rows: 0 means playback pairs, anything else means fan or follow users. The
     * last setData call wins, even for rows added earlier.
     */
    private int type;
    private FollowClickListener followClickListener;
    private CardClickListener cardClickListener;
    private LiveClickListener liveClickListener;

    public PersonListAdapter(Context context, int fromType) {
        this.context = context;
        this.fromType = fromType;
    }

    public void setOnFollowClickListener(FollowClickListener listener) {
        followClickListener = listener;
    }

    public void setOnCardClickListener(CardClickListener listener) {
        cardClickListener = listener;
    }

    public void setOnLiveClickListener(LiveClickListener listener) {
        liveClickListener = listener;
    }

    /**
     * Replaces the rows (refresh) or appends them; a null list with refresh empties the list.
     */
    public void setData(boolean refresh, List<?> list, int type) {
        this.type = type;
        // Without refresh, the new rows are appended after the old ones; for example, two pages of
        // 20 give 40 rows.
        if (refresh) {
            rows.clear();
        }
        if (list != null) {
            rows.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Marks the row of the user as followed or not. */
    public void updateFollowState(String userId, boolean followed) {
        // Every row with this id is updated, so duplicates stay in step. Rows of other classes are
        // skipped, and userId must not be null because equals is called on it.
        for (Object row : rows) {
            if (row instanceof FansAndFollowedUserData && userId.equals(((FansAndFollowedUserData) row).id)) {
                ((FansAndFollowedUserData) row).has_concerned = followed ? 1 : 0;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts, playback and follow, so the ListView recycles a view only into
        // rows of the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends on the adapter's type and not on the row, since all rows share one kind.
        return type == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder;
        // A new view gets its holder and listeners once; a recycled view reuses the holder stored
        // in its tag.
        if (convertView == null) {
            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ala_person_playback_list_item, parent, false);
                holder = new PlaybackViewHolder(convertView, fromType);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.ala_person_follow_list_item, parent, false);
                holder = new FollowUserViewHolder(convertView, fromType);
            }
            holder.setFollowListener(followClickListener);
            holder.setItemListener((user, view) -> {
                if (cardClickListener != null) {
                    cardClickListener.onCardClick(user, view);
                }
            });
            holder.setPlaybackListener((live, view) -> {
                // A playback click without a live is dropped.
                if (liveClickListener != null && live != null) {
                    liveClickListener.onLiveClick(live, view);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        // Rebinds on every call, recycled or not, using the current skin type.
        holder.setData(rows.get(position), TbadkCoreApplication.getInst().getSkinType());
        return convertView;
    }
}
