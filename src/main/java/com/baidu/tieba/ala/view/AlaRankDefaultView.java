package com.baidu.tieba.ala.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.tieba.ala.data.AlaRankUserData;
import com.baidu.tieba.pluginAla.R;

/**
 * The bar under a rank list that shows the viewer's own place, laid out as a row of the list. With
 * showExtra (in the live room) it has an action button that goes back to the room.
 */
public class AlaRankDefaultView {
    protected Context mContext;
    protected View mRootView;
    protected String rankType;
    private AlaRankListItemView itemView;
    private TextView actionView;
    private AlaRankListView.OnRankItemClickListener itemClickListener;

    public AlaRankDefaultView(Context context, String rankType, boolean showExtra) {
        this.mContext = context;
        this.rankType = rankType;
        mRootView = LayoutInflater.from(context).inflate(R.layout.ala_rank_list_bottom_view, null);
        itemView = new AlaRankListItemView(context, mRootView, rankType);
        actionView = (TextView) mRootView.findViewById(R.id.ala_rank_list_bottom_action);
        actionView.setVisibility(showExtra ? View.VISIBLE : View.GONE);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onRankItemAction(v, AlaRankDefaultView.this.rankType);
                }
            }
        });
    }

    public void setOnItemClickListener(AlaRankListView.OnRankItemClickListener listener) {
        itemClickListener = listener;
        itemView.setOnItemClickListener(listener);
    }

    /**
     * The place counts from 1, the row index from 0.
     */
    public void bindData(AlaRankUserData data) {
        if (data != null) {
            itemView.bindData(data, data.rank - 1);
        }
    }

    public View getView() {
        return mRootView;
    }
}
