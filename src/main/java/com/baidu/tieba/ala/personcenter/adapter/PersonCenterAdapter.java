/*
 * Renders person-center rows as live cards and sends card taps either to a live room or to a
 * thread page. The two-argument constructor registers this adapter and a set of sibling adapters
 * on one list view. setData and updateLiveItems each replace one of two stored lists, and
 * showItems then rebuilds the list view's data with the fixed items first and the live items
 * after. For a row of this adapter's type, createCardHolder makes a LiveCardView holder. fillCard
 * binds the item and routes its click to onCardClick, which picks the destination from the item's
 * live status.
 */
package com.baidu.tieba.ala.personcenter.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.userauth.IAlaUserAuth;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.atomData.PbActivityConfig;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.ala.personcenter.data.PersonCenterCardItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterData;
import com.baidu.tieba.ala.personcenter.data.PersonCenterEditItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterFansItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterFollowItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterGiftItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterIntroItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterLevelItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterLiveItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterPhotoItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterVerifyItem;
import com.baidu.tieba.ala.personcenter.livecard.LiveCardView;
import com.baidu.tieba.card.CardClickListener;
import com.baidu.tieba.card.CardHelper;
import com.baidu.tieba.card.holder.CardViewHolder;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonCenterAdapter extends BaseTypeAdapter<PersonCenterItem, CardViewHolder<LiveCardView>> {
    private TbPageContext mPageContext;
    private BdTypeListView listView;
    private VerifyAdapter verifyAdapter;
    /**
     * Rows passed to setData, kept apart from liveItems so either list can be replaced without
     * touching the other; they always come first in the shown list.
     */
    private List fixedItems = new ArrayList();
    private List liveItems = new ArrayList();

    /**
     * Both framework callbacks hand off to the typed protected methods createCardHolder and
     * fillCard, casting the untyped data and holder on the way.
     */
    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createCardHolder(viewGroup);
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, Object data, TypeAdapter.ViewHolder listViewHolderBaseItem) {
        return fillCard(position, view, viewGroup, (PersonCenterItem) data, (CardViewHolder) listViewHolderBaseItem);
    }

    /**
     * Binds this adapter to PersonCenterItem.TYPE rows only and leaves listView and verifyAdapter
     * unset; the two-argument constructor calls this one first and then assigns both, and
     * setUserAuth and showItems depend on them.
     */
    protected PersonCenterAdapter(TbPageContext tbPageContext) {
        super(tbPageContext.getPageActivity(), PersonCenterItem.TYPE);
        this.mPageContext = tbPageContext;
    }

    /**
     * Registers this adapter with the verify, empty-item, header and entry adapters on the list, which then shows
     * the fixed rows followed by the live rows.
     */
    public PersonCenterAdapter(TbPageContext tbPageContext, BdTypeListView listView) {
        this(tbPageContext);
        this.listView = listView;
        this.verifyAdapter = new VerifyAdapter(tbPageContext);
        // The list view picks the adapter for each row by item type; each PersonCenterEntryAdapter
        // serves one item TYPE with its own label string, so a new entry row type needs a matching
        // adapter here.
        listView.addAdapters(Arrays.asList(this, this.verifyAdapter, new PersonCenterInfoAdapter(tbPageContext), new PersonCenterHeaderAdapter(tbPageContext),
                new PersonCenterEntryAdapter(tbPageContext, PersonCenterFollowItem.TYPE, R.string.ala_person_follows),
                new PersonCenterEntryAdapter(tbPageContext, PersonCenterEditItem.TYPE, R.string.ala_person_center_edit),
                new PersonCenterEntryAdapter(tbPageContext, PersonCenterVerifyItem.TYPE, R.string.ala_verify),
                new PersonCenterEntryAdapter(tbPageContext, PersonCenterCardItem.TYPE, R.string.ala_person_center_card),
                new PersonCenterEntryAdapter(tbPageContext, PersonCenterFansItem.TYPE, R.string.ala_person_fans),
                new PersonCenterEntryAdapter(tbPageContext, PersonCenterLevelItem.TYPE, R.string.ala_xp),
                new PersonCenterEntryAdapter(tbPageContext, PersonCenterPhotoItem.TYPE, R.string.ala_person_center_photo),
                new PersonCenterEntryAdapter(tbPageContext, PersonCenterIntroItem.TYPE, R.string.ala_person_center_intro),
                new PersonCenterEntryAdapter(tbPageContext, PersonCenterGiftItem.TYPE, R.string.ala_person_charm),
                new PersonCenterEntryAdapter(tbPageContext, PersonCenterLiveItem.TYPE, R.string.ala_live)));
    }

    /**
     * Forwards to the verify adapter created in the two-argument constructor.
     */
    public void setUserAuth(IAlaUserAuth userAuth) {
        this.verifyAdapter.setUserAuth(userAuth);
    }

    /**
     * Stores the caller's list reference rather than a copy, then redraws the whole list.
     */
    public void setData(List items) {
        this.fixedItems = items;
        showItems();
    }

    public void updateLiveItems(List items) {
        this.liveItems = items;
        showItems();
    }

    /**
     * Builds a fresh list on each call so addAll never changes either stored list; for example,
     * three fixed rows and two live rows give five rows, with the fixed ones at positions 0 to 2.
     */
    private void showItems() {
        List items = new ArrayList(this.fixedItems);
        items.addAll(this.liveItems);
        this.listView.setData(items);
    }

    protected CardViewHolder<LiveCardView> createCardHolder(ViewGroup viewGroup) {
        return new CardViewHolder<>(new LiveCardView(this.mPageContext));
    }

    /**
     * Returns null when the holder has no card; otherwise it binds the item and sets a new click
     * listener on every fill, which replaces any listener left from an earlier binding of a
     * recycled card.
     */
    protected View fillCard(int position, View view, ViewGroup viewGroup, PersonCenterItem personCenterItem, CardViewHolder<LiveCardView> cardViewHolder) {
        if (cardViewHolder.getCard() == null) {
            return null;
        }
        bindPersonData(personCenterItem, cardViewHolder.getCard());
        cardViewHolder.getCard().setOnCardClickListener(new CardClickListener<PersonCenterItem>() {
            @Override
            public void onCardClick(View v, PersonCenterItem clickedItem) {
                PersonCenterAdapter.this.onCardClick(clickedItem);
            }
        });
        return cardViewHolder.getCard().getView();
    }

    private void bindPersonData(PersonCenterItem personCenterItem, LiveCardView liveCardView) {
        // Items without PersonCenterData are not bound, so the card keeps whatever it last showed.
        if (personCenterItem.getPersonCenterData() != null) {
            liveCardView.bindPersonCenter(personCenterItem);
            liveCardView.onChangeSkinType(this.mPageContext, TbadkCoreApplication.getInst().getSkinType());
        }
    }

    /**
     * Ignores null items and items without live info. Status 1 opens the live room after a network
     * check; any other status opens the thread for liveInfo.thread_id. Both branches read
     * personCenterData, so an item with live info must also carry person-center data.
     */
    private void onCardClick(PersonCenterItem personCenterItem) {
        if (personCenterItem == null || personCenterItem.getLiveInfo() == null) {
            return;
        }
        PersonCenterData personCenterData = personCenterItem.getPersonCenterData();
        AlaLiveInfoData liveInfo = personCenterItem.getLiveInfo();
        if (liveInfo.live_status == 1) {
            if (!NetworkUtils.isNetworkAvailable()) {
                // With no network only a toast is shown and nothing is opened.
                UtilHelper.showToast(this.mPageContext.getPageActivity(), 2131232690);
            } else {
                // Hosts and visitors log different event keys; only the visitor event records the
                // current account as uid.
                if (personCenterData.isHost()) {
                    TiebaStatic.log("c11861");
                } else {
                    String currentAccount = TbadkCoreApplication.getCurrentAccount();
                    TiebaStatic.log(new StatisticItem("c11865").param("uid", currentAccount));
                }
                AlaLiveInfoCoreData alaLiveInfoCoreData = new AlaLiveInfoCoreData();
                // Falls back to 0 when user_id does not parse as a number.
                alaLiveInfoCoreData.userID = NumberParser.toLong(personCenterData.getUserInfo().user_id, 0L);
                alaLiveInfoCoreData.userName = personCenterData.getUserInfo().getNameShow();
                alaLiveInfoCoreData.liveID = liveInfo.live_id;
                alaLiveInfoCoreData.rtmpUrl = liveInfo.getRtmpUrl();
                alaLiveInfoCoreData.liveType = liveInfo.live_type;
                alaLiveInfoCoreData.screenDirection = liveInfo.screen_direction;
                AlaLiveRoomActivityConfig alaLiveRoomActivityConfig = new AlaLiveRoomActivityConfig(this.mPageContext.getPageActivity(), alaLiveInfoCoreData, "person_play", personCenterData.getUserInfo().user_id, false, "");
                // Opens the live room by sending the config on message 2911003 through the global
                // MessageManager instead of starting an activity directly.
                MessageManager.getInstance().sendMessage(new CustomMessage(2911003, alaLiveRoomActivityConfig));
            }
        } else {
            if (personCenterData.isHost()) {
                TiebaStatic.log("c11862");
            } else {
                String currentAccount = TbadkCoreApplication.getCurrentAccount();
                TiebaStatic.log(new StatisticItem("c11866").param("uid", currentAccount));
            }
            // The non-live path opens the thread as a history page with video source "frs" and
            // sends it through the page context rather than the global MessageManager.
            PbActivityConfig createHistoryCfg = new PbActivityConfig(this.mPageContext.getPageActivity()).createHistoryCfg(Long.toString(liveInfo.thread_id), "0", false, true, CardHelper.getHistorySource());
            createHistoryCfg.setVideo_source("frs");
            this.mPageContext.sendMessage(new CustomMessage(2004001, createHistoryCfg));
        }
    }
}
