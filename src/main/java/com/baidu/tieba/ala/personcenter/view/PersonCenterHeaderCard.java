/*
 * Fills the personal centre's header card from a PersonCenterHeaderItem. The constructor looks up
 * the portrait and name views once in the card's view. Each bind then reads the user info from the
 * item's person-centre data and loads it into those two views.
 */
package com.baidu.tieba.ala.personcenter.view;

import android.widget.TextView;

import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.ala.personcenter.data.PersonCenterHeaderItem;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.card.data.CardData;
import com.baidu.tieba.pluginAla.R;

/**
 * The header of the personal centre: the user's portrait and name.
 */
public class PersonCenterHeaderCard extends BaseCard2<PersonCenterHeaderItem> {
    private final HeadImageView portraitView;
    private final TextView nameView;

    public PersonCenterHeaderCard(TbPageContext<?> pageContext) {
        super(pageContext);
        // The views are looked up right after super(), so both fields are set before any bind
        // runs.
        portraitView = getView().findViewById(R.id.ala_person_center_header_portrait);
        nameView = getView().findViewById(R.id.ala_person_center_header_name);
    }

    @Override
    public int getLayout() {
        return R.layout.ala_person_center_header_card;
    }

    @Override
    public void bindCardData(CardData data) {
        // The cast expects this card to be handed only PersonCenterHeaderItem data; any other
        // CardData throws ClassCastException.
        bindData((PersonCenterHeaderItem) data);
    }

    public void bindData(PersonCenterHeaderItem item) {
        AlaUserInfoData user = item.getPersonCenterData().getUserInfo();
        portraitView.startLoad(user.portrait, 12, false);
        nameView.setText(user.getNameShow());
    }
}
