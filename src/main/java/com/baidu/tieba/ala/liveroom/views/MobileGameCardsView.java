/*
 * Lays out four MobileGameCardView cards in one row, with a fixed-width spacer after each card but
 * the last, and binds one game group to them. bindData hands each of the group's four games to the
 * card in the same position. bindMobileGameData gives all four cards the same click listener.
 * ViewHolder wraps an instance for ItemAdapter-based lists.
 */
package com.baidu.tieba.ala.liveroom.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.adp.widget.ListView.ItemAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.data.AlaLivePrepareMobileGameData;
import com.baidu.tieba.ala.liveroom.data.MobileGameGroupData;
import com.baidu.tieba.card.CardBaseView;
import com.baidu.tieba.card.CardClickListener;
import com.baidu.tieba.R;

/**
 * Row of four game cards separated by three tbds11 spacers. The spacers match the three gaps that
 * MobileGameCardView subtracts when sizing each card.
 */
public class MobileGameCardsView extends CardBaseView<MobileGameGroupData> {
    private ViewGroup mRootView;
    private MobileGameCardView firstCard;
    private MobileGameCardView secondCard;
    private MobileGameCardView thirdCard;
    private MobileGameCardView fourthCard;
    private TbPageContext<?> mPageContext;

    public MobileGameCardsView(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        // mRootView is the base view cast to ViewGroup, and initView adds every child to it.
        // mPageContext must be assigned before initView, which builds the cards and reads
        // dimensions through it.
        this.mRootView = (ViewGroup) getView();
        this.mPageContext = tbPageContext;
        initView();
    }

    @Override
    public void onPageAttached(TbPageContext<?> tbPageContext, int i) {
    }

    @Override
    public int getLayout() {
        return R.layout.ala_liveroom_hostview_layout;
    }

    @Override
    public void bindData(MobileGameGroupData groupData) {
        this.firstCard.bindGameData(groupData.firstGame);
        this.secondCard.bindGameData(groupData.secondGame);
        this.thirdCard.bindGameData(groupData.thirdGame);
        this.fourthCard.bindGameData(groupData.fourthGame);
    }

    @Override
    public void onClick(View view) {
    }

    private void initView() {
        this.firstCard = new MobileGameCardView(this.mPageContext);
        this.secondCard = new MobileGameCardView(this.mPageContext);
        this.thirdCard = new MobileGameCardView(this.mPageContext);
        this.fourthCard = new MobileGameCardView(this.mPageContext);
        // Children are added in row order, card then spacer, so spacers sit only between cards.
        this.mRootView.addView(this.firstCard.getView());
        // Spacer of width tbds11. The LinearLayout params assume a LinearLayout root.
        this.mRootView.addView(new View(getContext()), new LinearLayout.LayoutParams(this.mPageContext.getResources().getDimensionPixelSize(R.dimen.tbds11), ViewGroup.LayoutParams.MATCH_PARENT));
        this.mRootView.addView(this.secondCard.getView());
        this.mRootView.addView(new View(getContext()), new LinearLayout.LayoutParams(this.mPageContext.getResources().getDimensionPixelSize(R.dimen.tbds11), ViewGroup.LayoutParams.MATCH_PARENT));
        this.mRootView.addView(this.thirdCard.getView());
        this.mRootView.addView(new View(getContext()), new LinearLayout.LayoutParams(this.mPageContext.getResources().getDimensionPixelSize(R.dimen.tbds11), ViewGroup.LayoutParams.MATCH_PARENT));
        this.mRootView.addView(this.fourthCard.getView());
    }

    /**
     * The same listener instance is set on all four cards.
     */
    public void bindMobileGameData(CardClickListener<AlaLivePrepareMobileGameData> cardClickListener) {
        this.firstCard.setOnCardClickListener(cardClickListener);
        this.secondCard.setOnCardClickListener(cardClickListener);
        this.thirdCard.setOnCardClickListener(cardClickListener);
        this.fourthCard.setOnCardClickListener(cardClickListener);
    }

    /**
     * Keeps a reference to the row view so an adapter can rebind it through hostView.bindData.
     */
    public static class ViewHolder extends ItemAdapter.ViewHolder {
        public MobileGameCardsView hostView;

        public ViewHolder(MobileGameCardsView mobileGameCardsView) {
            super(mobileGameCardsView.getView());
            this.hostView = mobileGameCardsView;
        }
    }
}
