/*
 * Binds a PersonCenterLiveInfoItem to a PersonCenterLiveCard in a typed list and turns a tap on
 * the card into navigation. The list framework calls onCreateViewHolder and onFillViewHolder,
 * which forward to newViewHolder and fillItemView. fillItemView binds the item, applies the
 * current skin type and attaches a click listener that hands the clicked item to onEnterLive.
 * onEnterLive branches on live_status: when it is 1 it checks the network and sends a message
 * carrying an AlaLiveRoomActivityConfig; for any other value it sends a PbActivityConfig for the
 * live's thread. Each branch logs a stat event that differs for the host and for other viewers.
 */
package com.baidu.tieba.ala.personcenter.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.widget.ListView.ItemTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.atomData.PbActivityConfig;
import com.baidu.tbadk.core.util.StatData;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.AppResIds;
import com.baidu.tieba.ala.personcenter.data.PersonCenterData;
import com.baidu.tieba.ala.personcenter.data.PersonCenterLiveInfoItem;
import com.baidu.tieba.ala.personcenter.view.PersonCenterLiveCard;
import com.baidu.tieba.card.CardClickListener;
import com.baidu.tieba.card.CardSourceHelper;
import com.baidu.tieba.card.holder.CardViewHolder;

public class LiveEntryAdapter extends ItemTypeAdapter<PersonCenterLiveInfoItem, CardViewHolder<PersonCenterLiveCard>> {
    /**
     * Supplies the activity for cards, toasts and configs, and sends the thread-page message.
     */
    private TbPageContext mPageContext;

    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return newViewHolder(viewGroup);
    }

    /**
     * Unchecked casts: the framework must only route items and holders of
     * PersonCenterLiveInfoItem.TYPE here, or a ClassCastException follows.
     */
    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, Object data, TypeAdapter.ViewHolder viewHolder) {
        return fillItemView(position, view, viewGroup, (PersonCenterLiveInfoItem) data, (CardViewHolder<PersonCenterLiveCard>) viewHolder);
    }

    protected LiveEntryAdapter(TbPageContext tbPageContext) {
        // Registers this adapter under PersonCenterLiveInfoItem.TYPE, which is how rows of that
        // type reach it.
        super(tbPageContext.getPageActivity(), PersonCenterLiveInfoItem.TYPE);
        this.mPageContext = tbPageContext;
    }

    protected CardViewHolder<PersonCenterLiveCard> newViewHolder(ViewGroup viewGroup) {
        // Every holder gets its own card, so cards are not shared between rows.
        return new CardViewHolder<>(new PersonCenterLiveCard(this.mPageContext));
    }

    protected View fillItemView(int position, View view, ViewGroup viewGroup, PersonCenterLiveInfoItem personCenterLiveInfoItem, CardViewHolder<PersonCenterLiveCard> viewHolder) {
        // With no card there is nothing to show, so the row gets a null view.
        if (viewHolder.getCard() == null) {
            return null;
        }
        bindData(personCenterLiveInfoItem, viewHolder.getCard());
        // The listener is attached after binding. It acts on the item the card passes back, not on
        // the item captured in this call.
        viewHolder.getCard().setOnCardClickListener(new CardClickListener<PersonCenterLiveInfoItem>() {
            @Override
            public void onItemClick(View v, PersonCenterLiveInfoItem clickedItem) {
                LiveEntryAdapter.this.onEnterLive(clickedItem);
            }
        });
        return viewHolder.getCard().getView();
    }

    private void bindData(PersonCenterLiveInfoItem personCenterLiveInfoItem, PersonCenterLiveCard card) {
        // Without person center data the card is neither bound nor re-skinned.
        if (personCenterLiveInfoItem.getPersonCenterData() != null) {
            card.bindData(personCenterLiveInfoItem);
            card.onChangeSkinType(this.mPageContext, TbadkCoreApplication.getInst().getSkinType());
        }
    }

    // Opens the live room while live, otherwise the thread of the last live
    private void onEnterLive(PersonCenterLiveInfoItem personCenterLiveInfoItem) {
        // A null item or null live info makes the tap do nothing.
        if (personCenterLiveInfoItem != null && personCenterLiveInfoItem.getLiveInfo() != null) {
            PersonCenterData personCenterData = personCenterLiveInfoItem.getPersonCenterData();
            AlaLiveInfoData liveInfo = personCenterLiveInfoItem.getLiveInfo();
            if (liveInfo.live_status == 1) {
                // When offline, only a toast is shown: no stat is logged and no message is sent.
                if (!NetworkUtils.isNetworkAvailable()) {
                    DeviceUtils.showToast(this.mPageContext.getPageActivity(), AppResIds.string.no_network_guide);
                    return;
                }
                if (personCenterData.isHost()) {
                    TiebaStatic.log("c11861");
                } else {
                    String currentAccount = TbadkCoreApplication.getCurrentAccount();
                    TiebaStatic.log(new StatData("c11865").addParam("uid", currentAccount));
                }
                AlaLiveInfoCoreData alaLiveInfoCoreData = new AlaLiveInfoCoreData();
                // An unparsable user_id becomes 0 rather than throwing.
                alaLiveInfoCoreData.userID = NumberParser.toLong(personCenterData.getUserInfo().user_id, 0L);
                alaLiveInfoCoreData.userName = personCenterData.getUserInfo().getNameShow();
                alaLiveInfoCoreData.liveID = liveInfo.live_id;
                alaLiveInfoCoreData.rtmpUrl = liveInfo.getRtmpUrl();
                alaLiveInfoCoreData.liveType = liveInfo.live_type;
                alaLiveInfoCoreData.screenDirection = liveInfo.screen_direction;
                AlaLiveRoomActivityConfig alaLiveRoomActivityConfig = new AlaLiveRoomActivityConfig(this.mPageContext.getPageActivity(), alaLiveInfoCoreData, "person_play", personCenterData.getUserInfo().user_id, false, "");
                // This branch sends through the global MessageManager, while the thread branch
                // sends through the page context.
                MessageManager.getInstance().sendMessage(new CustomMessage(2911003, alaLiveRoomActivityConfig));
                return;
            }
            // Reached for every live_status other than 1, including 0 and unknown values.
            if (personCenterData.isHost()) {
                TiebaStatic.log("c11862");
            } else {
                String currentAccount = TbadkCoreApplication.getCurrentAccount();
                TiebaStatic.log(new StatData("c11866").addParam("uid", currentAccount));
            }
            // The numeric thread_id is passed as a string; for example, 12345 becomes "12345".
            PbActivityConfig pbActivityConfig = new PbActivityConfig(this.mPageContext.getPageActivity()).createHistoryCfg(Long.toString(liveInfo.thread_id), "0", false, true, CardSourceHelper.getSource());
            pbActivityConfig.setVideo_source("frs");
            this.mPageContext.sendMessage(new CustomMessage(2004001, pbActivityConfig));
        }
    }
}
