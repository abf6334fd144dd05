/*
 * Builds one row of four game tiles with three fixed-width dividers between them. bindData hands
 * each of the group's four games to its tile, and bindCardData gives all four tiles the same click
 * listener. The nested holder wraps the row for list adapters.
 */
package com.baidu.tieba.ala.liveroom.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.data.AlaLivePrepareMobileGameData;
import com.baidu.tieba.ala.liveroom.data.AlaLivePrepareMobileGameGroupData;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.card.CardClickListener;
import com.baidu.tieba.pluginAla.R;

public class MobileGameGroupView extends BaseCard2<AlaLivePrepareMobileGameGroupData> {
    private MobileGameCardView firstCard;
    private MobileGameCardView secondCard;
    private MobileGameCardView thirdCard;
    private MobileGameCardView fourthCard;
    private TbPageContext<?> mPageContext;
    public MobileGameGroupView(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        mPageContext = tbPageContext;
        initView();
    }

    /**
     * Although it is declared after the constructor, this initializer runs right after super() and
     * before initView, so mRootView is set when the tiles are added.
     */
    private ViewGroup mRootView = (ViewGroup) getView();

    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {

    }

    public int getLayout() {
        return R.layout.ala_liveroom_hostview_layout;
    }

    @Override
    public void bindData(AlaLivePrepareMobileGameGroupData data) {
        // Each slot may be null, which hides that tile while its divider stays in place.
        firstCard.setGameData(data.firstGame);
        secondCard.setGameData(data.secondGame);
        thirdCard.setGameData(data.thirdGame);
        fourthCard.setGameData(data.fourthGame);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Children are added in the order tile, divider, tile, divider, tile, divider, tile. The
     * divider width tbds11 is the same value subtracted three times in the tile size calculation,
     * so the row fills the screen width.
     */
    private void initView() {
        firstCard = new MobileGameCardView(mPageContext);
        secondCard = new MobileGameCardView(mPageContext);
        thirdCard = new MobileGameCardView(mPageContext);
        fourthCard = new MobileGameCardView(mPageContext);
        mRootView.addView(firstCard.getView());
        View firstVeriticalDivider = new View(getContext());
        mRootView.addView(firstVeriticalDivider, new LinearLayout.LayoutParams(mPageContext.getResources().getDimensionPixelSize(R.dimen.tbds11), LinearLayout.LayoutParams.MATCH_PARENT));
        mRootView.addView(secondCard.getView());
        View secondVeriticalDivider = new View(getContext());
        mRootView.addView(secondVeriticalDivider, new LinearLayout.LayoutParams(mPageContext.getResources().getDimensionPixelSize(R.dimen.tbds11), LinearLayout.LayoutParams.MATCH_PARENT));
        mRootView.addView(thirdCard.getView());
        View thirdVeriticalDivider = new View(getContext());
        mRootView.addView(thirdVeriticalDivider, new LinearLayout.LayoutParams(mPageContext.getResources().getDimensionPixelSize(R.dimen.tbds11), LinearLayout.LayoutParams.MATCH_PARENT));
        mRootView.addView(fourthCard.getView());
    }

    /**
     * All four tiles report clicks to the same listener, each passing its own game.
     */
    public void bindCardData(CardClickListener<AlaLivePrepareMobileGameData> listener) {
        firstCard.setOnCardClickListener(listener);
        secondCard.setOnCardClickListener(listener);
        thirdCard.setOnCardClickListener(listener);
        fourthCard.setOnCardClickListener(listener);
    }

    /**
     * Holds the row view together with the MobileGameGroupView that owns it, so an adapter can
     * rebind it.
     */
    public static class MobileGameGroupViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public MobileGameGroupView gameGroupView;

        public MobileGameGroupViewHolder(MobileGameGroupView view) {
            super(view.getView());
            gameGroupView = view;
        }
    }
}
