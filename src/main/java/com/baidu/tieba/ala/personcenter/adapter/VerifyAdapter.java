/*
 * Shows a verification entry row and starts verification when it is tapped. bindVerifyInfo fills
 * the card's title and maps verify_info_status to its status text: 1 gives ala_verify_now, 2 gives
 * ala_verify_pass and hides the arrow, 3 gives ala_verify_failed, and any other value gives
 * ala_verify_no. A tap calls startVerify, which acts only after setUserAuth has supplied a
 * non-null IAlaUserAuth and only when the status is not 2.
 */
package com.baidu.tieba.ala.personcenter.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.ala.userauth.IAlaUserAuth;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.personcenter.data.PersonCenterData;
import com.baidu.tieba.ala.personcenter.data.PersonCenterTagItem;
import com.baidu.tieba.ala.personcenter.view.PersonCenterEntryCard;
import com.baidu.tieba.card.holder.CardViewHolder;

public class VerifyAdapter extends BaseTypeAdapter<PersonCenterTagItem, CardViewHolder<PersonCenterEntryCard>> {
    private TbPageContext mPageContext;
    /**
     * Stays null until setUserAuth is called; while it is null, taps are ignored.
     */
    private IAlaUserAuth userAuth;

    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return newViewHolder(viewGroup);
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, Object data, TypeAdapter.ViewHolder viewHolder) {
        // Unchecked casts rely on the framework routing only PersonCenterTagItem.TYPE rows and
        // their holders here.
        return fillItemView(position, view, viewGroup, (PersonCenterTagItem) data, (CardViewHolder<PersonCenterEntryCard>) viewHolder);
    }

    protected VerifyAdapter(TbPageContext tbPageContext) {
        super(tbPageContext.getPageActivity(), PersonCenterTagItem.TYPE);
        this.mPageContext = tbPageContext;
    }

    protected CardViewHolder<PersonCenterEntryCard> newViewHolder(ViewGroup viewGroup) {
        return new CardViewHolder<>(new PersonCenterEntryCard(this.mPageContext));
    }

    /**
     * The item is final so that the click listener below can capture it.
     */
    protected View fillItemView(int position, View view, ViewGroup viewGroup, final PersonCenterTagItem personCenterTagItem, CardViewHolder<PersonCenterEntryCard> viewHolder) {
        if (viewHolder.getCard() == null) {
            return null;
        }
        bindVerifyInfo(personCenterTagItem, viewHolder.getCard());
        // The listener goes on the card's root view, so a tap anywhere on the row starts
        // verification for the item bound in this call.
        viewHolder.getCard().getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyAdapter.this.startVerify(personCenterTagItem);
            }
        });
        return viewHolder.getCard().getView();
    }

    private void bindVerifyInfo(PersonCenterTagItem personCenterTagItem, PersonCenterEntryCard card) {
        PersonCenterData personCenterData = personCenterTagItem.getPersonCenterData();
        if (personCenterData != null) {
            // The verify entry shows no leading icon.
            card.setIconVisibility(View.GONE);
            card.setTitle(this.mContext.getResources().getString(R.string.ala_verify));
            // For example, a status of 3 shows the ala_verify_failed text.
            card.setStatusText(getVerifyStatusText(personCenterData.getUserInfo().verify_info_status));
            // Already verified: nothing left to do, so hide the arrow
            if (personCenterData.getUserInfo().verify_info_status == 2) {
                card.setArrowVisibility(View.GONE);
            }
            card.onChangeSkinType(this.mPageContext, TbadkCoreApplication.getInst().getSkinType());
        }
    }

    /**
     * Any status other than 1, 2 or 3, such as 0 or a negative value, falls through to
     * ala_verify_no.
     */
    private String getVerifyStatusText(int verifyStatus) {
        if (verifyStatus == 1) {
            return this.mContext.getResources().getString(R.string.ala_verify_now);
        }
        if (verifyStatus == 2) {
            return this.mContext.getResources().getString(R.string.ala_verify_pass);
        }
        if (verifyStatus == 3) {
            return this.mContext.getResources().getString(R.string.ala_verify_failed);
        }
        return this.mContext.getResources().getString(R.string.ala_verify_no);
    }

    private void startVerify(PersonCenterTagItem personCenterTagItem) {
        // startVerify logs nothing and does nothing unless the item, its data and userAuth are all
        // present.
        if (personCenterTagItem == null || personCenterTagItem.getPersonCenterData() == null || this.userAuth == null) {
            return;
        }
        PersonCenterData personCenterData = personCenterTagItem.getPersonCenterData();
        // A status of 2 (already verified) skips both the stat and the verification flow. This
        // check also covers missing user info.
        if (personCenterData != null && personCenterData.getUserInfo() != null && personCenterData.getUserInfo().verify_info_status != 2) {
            TiebaStatic.log("c11860");
            if (this.userAuth != null) {
                // The verify context is built from the current status, the user id and the fixed
                // source tag "from_person_center", and the flow then runs with the user's
                // verify_type.
                this.userAuth.buildVerifyContext(personCenterData.getUserInfo().verify_info_status, personCenterData.getUserInfo().user_id, "from_person_center").processVerify(personCenterData.getUserInfo().verify_type);
            }
        }
    }

    /**
     * The value is read when a tap happens, so setting or replacing it after the rows are bound
     * still takes effect.
     */
    public void setUserAuth(IAlaUserAuth iAlaUserAuth) {
        this.userAuth = iAlaUserAuth;
    }
}
