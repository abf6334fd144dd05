/*
 * Fills one list row per personal-centre item with a PersonCenterEntryCard. The constructor fixes
 * both the item type the adapter serves and the title resource for its rows. fillItemView hides
 * the icon, sets the title and asks getStatusText for the value that matches the item's runtime
 * class. For level items alone it shows an arrow and a tap that goes through openLevel. The skin
 * is re-applied on every fill.
 */
package com.baidu.tieba.ala.personcenter.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.ala.atomdata.AlaPersonCenterExpActivityConfig;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.personcenter.ExpLevelUtil;
import com.baidu.tieba.ala.personcenter.data.PersonCenterFansItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterFollowItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterGiftItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterIntroItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterLevelItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterLiveItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterVerifyItem;
import com.baidu.tieba.ala.personcenter.view.PersonCenterEntryCard;
import com.baidu.tieba.card.holder.CardViewHolder;
import com.baidu.tieba.pluginAla.R;

/**
 * Row of one fixed entry of the personal centre (the item type it is made for): its title and the user's value for it.
 * The level row alone has an arrow, and a tap on it opens the level and experience screen.
 */
public class PersonCenterEntryAdapter extends BaseTypeAdapter<PersonCenterItem, CardViewHolder<PersonCenterEntryCard>> {
    private TbPageContext mPageContext;
    /**
     * String resource of the row title, set once per adapter, so all rows of its type share it.
     */
    private int titleRes;

    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The parent is not used; the card is built from the stored page context.
        return new CardViewHolder<>(new PersonCenterEntryCard(this.mPageContext));
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, Object data, TypeAdapter.ViewHolder viewHolder) {
        // Unchecked casts: a row of this adapter's type must hold a PersonCenterItem and a holder
        // made by onCreateViewHolder.
        return fillItemView((PersonCenterItem) data, (CardViewHolder<PersonCenterEntryCard>) viewHolder);
    }

    /**
     * type decides which list items reach this adapter and titleRes which title they show, so one
     * instance serves one kind of entry.
     */
    protected PersonCenterEntryAdapter(TbPageContext tbPageContext, BdUniqueId type, int titleRes) {
        super(tbPageContext.getPageActivity(), type);
        this.mPageContext = tbPageContext;
        this.titleRes = titleRes;
    }

    private View fillItemView(final PersonCenterItem item, CardViewHolder<PersonCenterEntryCard> viewHolder) {
        PersonCenterEntryCard card = viewHolder.getCard();
        // The icon is hidden on every fill, so a card reused for another row never keeps one.
        card.setIconVisibility(View.GONE);
        card.setTitle(this.mContext.getString(this.titleRes));
        card.setStatusText(getStatusText(item));
        boolean isLevel = item instanceof PersonCenterLevelItem;
        card.setArrowVisibility(isLevel ? View.VISIBLE : View.GONE);
        // Non-level rows get a null listener, so a card that once showed a level item does not
        // keep its tap.
        card.getView().setOnClickListener(!isLevel ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user and the host flag are read when the tap happens, not when the row is
                // filled.
                openLevel(item.getPersonCenterData().getUserInfo(), item.getPersonCenterData().isHost());
            }
        });
        // The current skin type is read from the application on each fill.
        card.onChangeSkinType(this.mPageContext, TbadkCoreApplication.getInst().getSkinType());
        return card.getView();
    }

    /**
     * The checks run in this order and the first matching item class wins; an item of none of
     * these classes gets null status text.
     */
    private String getStatusText(PersonCenterItem item) {
        AlaUserInfoData user = item.getPersonCenterData().getUserInfo();
        if (item instanceof PersonCenterFollowItem) {
            // Counts become plain decimal strings, so 12345 shows as "12345", not in a short form.
            return String.valueOf(user.follow_count);
        } else if (item instanceof PersonCenterFansItem) {
            return String.valueOf(user.fans_count);
        } else if (item instanceof PersonCenterLevelItem) {
            // level_id fills the placeholder of ala_current_level.
            return this.mContext.getString(R.string.ala_current_level, user.level_id);
        } else if (item instanceof PersonCenterIntroItem) {
            // When StringUtils.isNull holds for the description, the default text is shown
            // instead.
            return StringUtils.isNull(user.description) ? this.mContext.getString(R.string.ala_person_desc_default_text) : user.description;
        } else if (item instanceof PersonCenterGiftItem) {
            // charm_count is returned as it is, with no formatting.
            return user.charm_count;
        } else if (item instanceof PersonCenterLiveItem) {
            // The live count comes from the centre data, not from the user info.
            return String.valueOf(item.getPersonCenterData().getLiveCount());
        } else if (item instanceof PersonCenterVerifyItem) {
            // The verify row always shows the pass text, whatever the user's data.
            return this.mContext.getString(R.string.ala_verify_pass);
        }
        return null;
    }

    /** The experience of the user's level runs up to where the next level starts. */
    private void openLevel(AlaUserInfoData user, boolean isHost) {
        // Example: at level 3 the next level is 4, which starts at 50 * 4 * 3 = 600 points. The
        // screen therefore gets the current exp, level 3, 600 and level 4.
        AlaPersonCenterExpActivityConfig config = new AlaPersonCenterExpActivityConfig(this.mPageContext.getPageActivity(), user.level_exp,
                user.level_id, ExpLevelUtil.getLevelStartExp(user.level_id + 1), user.level_id + 1, isHost);
        // Sending the config in custom message 2002001 is how the level and experience screen
        // registered for AlaPersonCenterExpActivityConfig is opened.
        MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
    }
}
