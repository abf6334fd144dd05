/*
 * Shows the live room's gold seat as a round avatar and a name line, inflated once and exposed
 * through getView. updateData picks one of three states from the data's top_user_status: free
 * seat, private holder, or a named holder. The avatar and name are filled from the holder's user
 * info.
 */
package com.baidu.tieba.ala.goldseat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.ala.data.GoldSeatData;
import com.baidu.ala.goldseat.IAlaGoldSeatView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;

/**
 * The gold seat of the live room, made by task 2913090: the anchor's guardian with avatar and name,
 * a mystery guardian when the holder keeps private, or a free seat.
 */
public class GoldSeatView implements IAlaGoldSeatView {
    private final TbPageContext mPageContext;
    private final View mRootView;
    private final HeadImageView headView;
    private final TextView nameView;

    public GoldSeatView(TbPageContext pageContext) {
        mPageContext = pageContext;
        // Inflated with a null parent, so the caller must add getView() to its own container.
        mRootView = LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_gold_seat_view, null);
        headView = (HeadImageView) mRootView.findViewById(R.id.ala_gold_seat_head);
        headView.setIsRound(true);
        nameView = (TextView) mRootView.findViewById(R.id.ala_gold_seat_name);
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void updateData(GoldSeatData data) {
        // A null data object is shown the same way as a seat with no person.
        if (data == null || data.top_user_status == GoldSeatData.NO_PERSON) {
            headView.startLoad(null, 12, false);
            nameView.setText(mPageContext.getString(R.string.ala_gold_seat_empty));
        } else if (data.top_user_status == GoldSeatData.HAS_PERSON_WITH_PRIVACY) {
            headView.startLoad(null, 12, false);
            nameView.setText(mPageContext.getString(R.string.ala_gold_seat_privacy));
        } else if (data.mUserInfo != null) {
            headView.startLoad(data.mUserInfo.portrait, 12, false);
            nameView.setText(data.mUserInfo.userName);
        }
    }
}
